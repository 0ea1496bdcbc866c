/*
 * On click, sends the dialog's current text to its Callback and then dismisses it. callback must
 * be non-null, and the dialog must already be created so that input is set.
 */
package com.hf.yuguo.view;

import android.view.View;

/**
 * 监听内容输入
 *
 */
class InputDialogClickListener implements View.OnClickListener{
    final InputDialog dialog;

    InputDialogClickListener(InputDialog inputdialog){
        dialog = inputdialog;
    }

    @Override
    public void onClick(View v){
        String text = String.valueOf(dialog.input.getText());
        dialog.callback.back(text);
        dialog.dismiss();
    }
}
