/*
 * Lets the user pick invoice settings for checkout. Earlier choices are restored from static
 * fields on CheckOutActivity, the list of invoice contents is requested from the server, and on
 * confirm the choice is written back to those statics before finishing with RESULT_OK. The chosen
 * content index lives both in an instance field and in the static selectedContentIndex. Index 0
 * hides the content layout and any other index shows it.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.InvoiceContent;
import com.hf.yuguo.shopcart.adapter.InvoiceContentAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择发票类型和抬头
 */

public class InvoiceSelectionActivity extends Activity {

	private RequestQueue requestQueue;

	/**
	 * Static, so it can be read outside this instance. It is copied from
	 * CheckOutActivity.invoiceFlag in onCreate and reset to 0 in onPause and onDestroy.
	 */
	public static int selectedContentIndex;// 选中的发票内容下标

	private LinearLayout contentLayout;// 发票内容界面
	private RadioGroup typeGroup;// 发票类型
	private RadioButton paperInvoiceButton;// 纸质发票
	private EditText titleEdit;// 发票抬头
	private ListView contentListView;// 发票内容列表
	private Button confirmButton;// 确定

	/**
	 * 2 is the only type this code ever sets.
	 */
	private int invoiceType = 2;// 2：纸质发票
	private String selectedContent;
	private int selectedIndex = 0;

	List<InvoiceContent> contents;
	private InvoiceContentAdapter contentAdapter;// 发票内容适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invoice_selection);
		bindViews();
		requestQueue = Volley.newRequestQueue(this);
		selectedContentIndex = CheckOutActivity.invoiceFlag;
		selectedIndex = CheckOutActivity.invoiceFlag;
		selectedContent = CheckOutActivity.invoiceContent;
		// Example: with a stored flag of 0 the content layout starts hidden, and with 3 it starts
		// visible.
		if (selectedContentIndex == 0) {
			contentLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
		}
		setListeners();
		// Listeners are attached first, so checking the paper button here fires
		// TypeCheckedListener and turns its text white.
		restoreSelection();
		loadInvoiceContents();
	}

	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.invoice_selection_layout);
		typeGroup = (RadioGroup) findViewById(R.id.radio_group_invoice_type);
		paperInvoiceButton = (RadioButton) findViewById(R.id.radio_paper_invoice);
		titleEdit = (EditText) findViewById(R.id.invoice_title);
		contentListView = (ListView) findViewById(R.id.invoice_content_lv);
		confirmButton = (Button) findViewById(R.id.invoice_confirm);

	}

	private void loadInvoiceContents() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/order/getBillContentForApp.do",
				(HashMap<String, String>) params, new InvoiceListCallback(this));
	}

	/**
	 * Builds the adapter from contents, so the list must already be filled when this runs.
	 */
	final void setupContentList() {
		contentAdapter = new InvoiceContentAdapter(this, contents);
		contentListView.setAdapter(contentAdapter);
		contentListView.setOnItemClickListener(new ContentItemClickListener());
	}

	public void setListeners() {
		typeGroup.setOnCheckedChangeListener(new TypeCheckedListener());
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}

	public void restoreSelection() {
		// Only type 2 checks a button; any other stored type leaves the radio group unchecked.
		switch (CheckOutActivity.invoiceType) {
		case 2:// 纸质发票
			paperInvoiceButton.setChecked(true);
			break;

		default:
			break;
		}
		titleEdit.setText(CheckOutActivity.invoiceTitle);
	}

	public void Back(View v) {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();

		selectedContentIndex = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		selectedContentIndex = 0;
		// cancelAll(this) drops queued requests tagged with this activity before the queue is
		// stopped.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

	/**
	 * 发票类型选择事件
	 */
	public class TypeCheckedListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == paperInvoiceButton.getId()) {
				paperInvoiceButton.setTextColor(Color.WHITE);
				invoiceType = 2;
			}
		}
	}

	/**
	 * 确定点击事件
	 */
	public class ConfirmClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The bundle goes out empty; the choice reaches CheckOutActivity only through the
			// static fields set just above.
			Bundle bundle = new Bundle();
			CheckOutActivity.invoiceType = invoiceType;
			CheckOutActivity.invoiceTitle = TextFieldUtils.getText(titleEdit);
			CheckOutActivity.invoiceFlag = selectedIndex;
			CheckOutActivity.invoiceContent = selectedContent;
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * ListView点击事件
	 */
	public class ContentItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// Example: tapping row 2 stores index 2 and that row's category and shows the content
			// layout, while tapping row 0 hides it.
			selectedIndex = position;
			selectedContent = contents.get(position).getCategory();
			selectedContentIndex = position;
			contentAdapter.notifyDataSetChanged();
			if (selectedContentIndex == 0) {
				contentLayout.setVisibility(View.GONE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
