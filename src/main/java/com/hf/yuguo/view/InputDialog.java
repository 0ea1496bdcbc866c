/*
 * Shows a dialog with a title, a hinted text field and one button. The button's
 * InputDialogClickListener passes the typed text to the Callback, then dismisses the dialog.
 */
package com.hf.yuguo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hf.yuguo.R;

public class InputDialog extends Dialog {
	
	private String title;//框的标题文本
	EditText input;
	private String hint;//提示文本
	private View.OnClickListener clickListener = 
			new InputDialogClickListener(this);
	Callback callback;
	
	public InputDialog(Context context,String t,String h,Callback c) {
		super(context);
		title = t;
		hint = h;
		callback = c;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// input must be assigned here before any click, since the click listener reads it. Title
		// and hint are applied only when the dialog is created.
		setContentView(R.layout.dialog);
		this.setTitle(title);
		input = (EditText) findViewById(R.id.editdialog);
		input.setHint(hint);
		Button button = (Button) findViewById(R.id.clickbtn);
		button.setOnClickListener(clickListener);
	}
	
	public interface Callback //接口，用以传递所填写的内容
	{
		void back(String txt);
	}

    
}
