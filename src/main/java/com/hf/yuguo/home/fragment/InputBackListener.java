/*
 * Input dialog callback that puts the typed text into the fragment's membership number field.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.view.InputDialog;

class InputBackListener implements InputDialog.Callback {
    final GoInternetRechargeFragment fragment;

    InputBackListener(GoInternetRechargeFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void back(String edtMessage) {
        fragment.membershipNumber.setText(edtMessage);
    }
}
