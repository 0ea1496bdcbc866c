/*
 * Holds a switch and a target checked state so the setChecked call can be deferred and run
 * wherever this runnable is posted.
 */
package com.hf.yuguo.view;

/**
 * UI 改变选中状态
 */
class CheckedRunnable implements Runnable{
    final CheckSwitchButton checkSwitch;
    final boolean checked;

    CheckedRunnable(CheckSwitchButton checkSwitch, boolean checked){
        this.checkSwitch = checkSwitch;
        this.checked = checked;
    }

    @Override
    public void run() {
        checkSwitch.setChecked(checked);
    }
}
