/*
 * Lets the user pick at most one preset note from a grid and/or type free text, then returns the
 * result as extra "note" with result code 1. The presets are one semicolon-separated string, shown
 * by the grid adapter and split again on each tap. Confirming rejects text with emoji and
 * otherwise joins the chosen preset and the typed text with a comma. The back button and the Back
 * key both return an empty note.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CityGridAdapter;
import com.hf.yuguo.utils.EmojiUtils;
import com.hf.yuguo.utils.ToastHelper;

/**
 * 餐饮订单备注
 */
public class OrderNoteActivity extends Activity implements OnClickListener {

	private EditText otherNoteEdit;

	private CityGridAdapter noteAdapter;

	private GridView noteGridView;

	private RelativeLayout sureLayout;

	private String selectedNote;

	/**
	 * Grid position of the chosen preset, or -1 when none is chosen; it toggles on repeated taps.
	 */
	private int selectedIndex = -1;

	/**
	 * Split on ";" when an item is tapped, so grid positions index these eight entries in order.
	 */
	private String defaultNotes = "不要辣椒;少点辣椒;多点辣椒;不要香菜;多打米饭;多小米辣;不要葱;多点醋";

	private ToastHelper toastHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_order_note);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		toastHelper = new ToastHelper(this);
		initViews();
	}

	private void initViews() {
		noteGridView = (GridView) findViewById(R.id.order_note);
		otherNoteEdit = (EditText) findViewById(R.id.other_note);
		sureLayout = (RelativeLayout) findViewById(R.id.sure);
		sureLayout.setOnClickListener(this);
		noteAdapter = new CityGridAdapter(this, defaultNotes, "1");
		noteGridView.setAdapter(noteAdapter);
		noteGridView.setOnItemClickListener(new NoteItemClickListener());
	}

	public void back(View view) {
		// Returns result code 1 with an empty note, the same result the Back key gives.
		Intent data = new Intent();
		data.putExtra("note", "");
		setResult(1, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sure:
				// 判定备注是否包含emoji表情符号
				if (EmojiUtils.containsEmoji(otherNoteEdit.getText().toString())) {
					toastHelper.show("备注暂不支持表情符号");
					break;
				}
				Intent data = new Intent();
				// With a preset and typed text X the note is preset + "," + X. A preset alone is
				// sent as is. Otherwise the typed text is sent, which may be empty.
				if (!"".equals(selectedNote) && selectedNote != null) {
					if (!"".equals(otherNoteEdit.getText().toString()) && otherNoteEdit.getText().toString() != null) {
						data.putExtra("note", selectedNote + "," + otherNoteEdit.getText().toString());
					} else {
						data.putExtra("note", selectedNote);
					}
				} else {
					data.putExtra("note", otherNoteEdit.getText().toString());
				}
				setResult(1, data);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("note", "");
			setResult(1, data);
			finish();
		}
		return true;
	}

	public class NoteItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the selected cell clears it to -1; tapping another cell moves the selection
			// there.
			if (selectedIndex != position) {
				selectedIndex = position;
			} else {
				selectedIndex = -1;
			}
			noteAdapter.setSelectedPosition(selectedIndex);
			String[] items = defaultNotes.split(";");
			// For example position 2 gives "多点辣椒"; a cleared selection sets selectedNote to null,
			// so only the typed text is returned.
			selectedNote = selectedIndex == -1 ? null : items[position];
		}
	}
}
