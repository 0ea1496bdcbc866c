/*
 * Updates the comment box's "n/500" counter on every change. It records the text seen in
 * onTextChanged so afterTextChanged can compare lengths.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

class GoAssessTextWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	private final GoAssessActivity activity;

	GoAssessTextWatcher(GoAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.countView.setText(s.length() + "/500");
		/** 得到光标开始和结束位置 */
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		if (lastText.length() > s.length()) { // 删除
			// Removes from one before the selection start through the selection end, writes the
			// text back and sets the cursor to the old selection end. setText calls this watcher
			// again.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		} 
	}

}
