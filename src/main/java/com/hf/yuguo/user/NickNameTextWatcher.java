/*
 * Watches the nickname field on NickNameActivity. It undoes multi-character insertions that break
 * nicknamePattern, and it enables the save button only for 2 to 8 characters.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.hf.yuguo.R;

/** 监控输入 */
class NickNameTextWatcher implements TextWatcher {

    final NickNameActivity activity;

    NickNameTextWatcher(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // isValid acts as a skip flag: while it is false, the text before each edit is saved so it
        // can be restored.
        if (!activity.isValid) {
            activity.inputLimit = activity.nicknameEdit.getSelectionEnd();
            activity.previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.isValid) {
            // Only insertions of three or more characters at once are checked. isValid is set
            // before setText because setText runs this watcher again; that nested call sees true,
            // resets it to false and skips the check.
            if (count >= 3 && !activity.nicknamePattern.matcher(s.toString()).matches()) {
                activity.isValid = true;
                activity.nicknameEdit.setText(activity.previousText);
                activity.nicknameEdit.invalidate();
                Toast.makeText(activity, "请检查输入", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.isValid = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // For example, 1 or 9 characters disable saving, and 2 or 8 enable it.
        if (length >= 2 && length <= 8) {
            activity.saveButton.setClickable(true);
            activity.saveText.setTextColor(activity.getResources().getColor(R.color.theme_color));
        } else {
            activity.saveButton.setClickable(false);
            activity.saveText.setTextColor(activity.getResources().getColor(R.color.font_gray));
        }
    }
}
