/*
 * Cancel handler for the reservation confirmation dialog; it holds the popup but reads nothing
 * from it.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;

/**
 * 订购确认对话框取消按钮点击监听器（什么都不做）
 */
class NoopClickListener implements DialogInterface.OnClickListener {
    final MilkReservePopup owner;

    NoopClickListener(MilkReservePopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消不做任何操作
    }
}
