/*
 * Shows the takeaway refund request screen without a title bar and looks up the shop name, order
 * ID, price and reason list views. It then fills the list with six fixed refund reasons, all
 * unchecked. A click on a reason goes to RefundReasonItemClickListener, which toggles it in the
 * same list the adapter reads.
 */
package com.hf.yuguo.home.takeaway;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.RefundReason;

import java.util.ArrayList;
import java.util.List;

public class ApplyTakeawayRefundActivity extends Activity {

	private TextView shopName, orderId, orderPrice;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_takeaway_refund);
		// initViews must run first, because initRefundReasons uses listView.
		initViews();
		initRefundReasons();
	}

	private void initViews() {
		shopName = (TextView) findViewById(R.id.shop_name);
		orderId = (TextView) findViewById(R.id.order_id);
		orderPrice = (TextView) findViewById(R.id.order_price);
		listView = (ListView) findViewById(R.id.list_view);
	}

	private void initRefundReasons() {
		List<RefundReason> refundReasons = new ArrayList<RefundReason>();
		final RefundReason r1 = new RefundReason();
		r1.setReason("商家营业但不接待");
		r1.setChecked(false);
		refundReasons.add(r1);
		RefundReason r2 = new RefundReason();
		r2.setReason("朋友/网上评价不好");
		r2.setChecked(false);
		refundReasons.add(r2);
		RefundReason r3 = new RefundReason();
		r3.setReason("买多了/买错了");
		r3.setChecked(false);
		refundReasons.add(r3);
		RefundReason r4 = new RefundReason();
		r4.setReason("后悔了,不想要了");
		r4.setChecked(false);
		refundReasons.add(r4);
		RefundReason r5 = new RefundReason();
		r5.setReason("联系不上商家");
		r5.setChecked(false);
		refundReasons.add(r5);
		RefundReason r6 = new RefundReason();
		r6.setReason("计划有变,没有时间吃");
		r6.setChecked(false);
		refundReasons.add(r6);
		// The adapter and the click listener hold the same refundReasons list, so a toggle made by
		// the listener appears once the adapter is notified.
		final RefundReasonAdapter refundReasonAdapter = new RefundReasonAdapter(
				this, refundReasons);
		listView.setAdapter(refundReasonAdapter);
		listView.setOnItemClickListener(new RefundReasonItemClickListener(this, refundReasons,
				refundReasonAdapter));
	}
}
