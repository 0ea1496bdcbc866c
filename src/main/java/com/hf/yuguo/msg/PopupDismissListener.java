package com.hf.yuguo.msg;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ChatHistoryPopup popup;

    PopupDismissListener(ChatHistoryPopup popup) {
        this.popup = popup;
    }

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
