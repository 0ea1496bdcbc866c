/*
 * Shows the refund progress of a takeaway order. onCreate shows a loading dialog, finds the views,
 * makes this activity the click handler for four of them and sets layout visibility from the
 * isRefund extra before dismissing the loader. A tap opens a cancel-refund dialog, opens a phone
 * dialog for the shop or customer service, or swaps the first layout for the progress layout. The
 * dialog field is shared: showCancelRefundDialog replaces it, so later show and dismiss calls act
 * on whichever dialog was stored last.
 */
package com.hf.yuguo.home.takeaway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.view.LoadingDialog;

public class RefundProgressActivity extends Activity implements View.OnClickListener {
	private TextView cancelRefund, shopPhone, yuguoPhone;
	private RelativeLayout lookProgress;
	private LinearLayout firstLayout, progressLayout, bottomLayout;
	private boolean isRefund;

	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_progress);

		LoadingDialog loadingDialog = new LoadingDialog();
		dialog = loadingDialog.createLoadingDialog(this, "数据加载中...");
		dialog.show();

		initViews();
		bindListeners();
		updateRefundVisibility();
		dialog.dismiss();
	}

	private void updateRefundVisibility() {
		Intent intent = this.getIntent();
		// Without the extra, isRefund is false and the layouts keep the visibility set in the XML.
		isRefund = intent.getBooleanExtra("isRefund", false);
		if (isRefund) {
			firstLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			yuguoPhone.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		cancelRefund = (TextView) findViewById(R.id.cancel_refund);
		shopPhone = (TextView) findViewById(R.id.shop_phone);
		yuguoPhone = (TextView) findViewById(R.id.yuguo_phone);
		lookProgress = (RelativeLayout) findViewById(R.id.look_refund_progress);
		firstLayout = (LinearLayout) findViewById(R.id.first_lay);
		progressLayout = (LinearLayout) findViewById(R.id.progress_lay);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_lay);
	}

	private void bindListeners() {
		cancelRefund.setOnClickListener(this);
		shopPhone.setOnClickListener(this);
		yuguoPhone.setOnClickListener(this);
		lookProgress.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_refund:
			showCancelRefundDialog();
			break;
		case R.id.shop_phone:
			// Both phone options pass an empty number, so the dialog shows only its label and
			// PhoneCallClickListener skips the dialer.
			usePhone("", 1);
			break;
		case R.id.yuguo_phone:
			usePhone("", 2);
			break;
		case R.id.look_refund_progress:
			// Once a cancel-refund dialog has been opened, dialog refers to it rather than to the
			// loading dialog, so that dialog is what is shown and hidden here.
			dialog.show();
			firstLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			dialog.dismiss();
			break;
		}
	}

	final void showCancelRefundDialog() {
		// Replaces the shared field so that both cancel-refund listeners, which read
		// activity.dialog, dismiss this dialog.
		dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_cancel_refund, null);
		TextView confirmCheck = (TextView) view
				.findViewById(R.id.confirmation_check);
		TextView cancelCheck = (TextView) view.findViewById(R.id.cancel_check);
		TextView name = (TextView) view.findViewById(R.id.name);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		confirmCheck.setOnClickListener(new CancelRefundConfirmListener(this));
		cancelCheck.setOnClickListener(new CancelRefundDialogListener(this));
		dialog.show();
	}

	// 电话Dialog
	private void usePhone(String useTel, int type) {
		// A local dialog rather than the field, so it is handed to its listeners explicitly.
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View
				.inflate(this, R.layout.dialog_refund_tell_phone, null);
		TextView phoneNumber = (TextView) view.findViewById(R.id.phone_number);
		TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
		TextView text = (TextView) view.findViewById(R.id.text);
		// Type 1 labels the dialog for the shop and type 2 for customer service; any other value
		// keeps the layout's own texts.
		if (type == 1) {
			text.setText("联系商家");
			phoneNumber.setText("商家电话:" + useTel);
		} else if (type == 2) {
			text.setText("联系客服");
			phoneNumber.setText("客服电话:" + useTel);
		}
		// 设置参数
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.x = 10;
		params.y = 250;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		phoneNumber.setOnClickListener(new PhoneCallClickListener(this, useTel, dialog));
		sureTv.setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.show();
	}
}
