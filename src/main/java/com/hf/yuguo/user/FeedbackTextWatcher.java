/*
 * Keeps the feedback box's counter and submit state in step with its text. Every change updates
 * the "n/100" count, and from 5 characters up the submit layout becomes clickable in the theme
 * colour. lastText is captured in onTextChanged and compared in afterTextChanged, so those
 * callbacks must come in that order.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;

class FeedbackTextWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	private final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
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
		// For example, 12 characters show "12/100". The 100 is only displayed here, not enforced.
		activity.countText.setText(s.length() + "/100");
		/** 得到光标开始和结束位置 */
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// 少于5个字时不可提交
		if(s.length()<5){ 
			activity.feedbackSureLayout.setClickable(false);
			activity.feedbackText.setTextColor(activity.getResources()
					.getColor(R.color.font_gray));
		}else if(s.length()>=5){
			activity.feedbackSureLayout.setClickable(true);
			activity.feedbackText.setTextColor(activity.getResources()
					.getColor(R.color.theme_color));
		}
		// When lastText is longer than s, the range from one before the selection start to the
		// selection end is removed. The text is written back and the cursor is set to the old
		// selection end. setText calls this watcher again.
		if (lastText.length() > s.length()) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}

}
