/*
 * Holds an item quantity in a LinearLayout whose inflated children are an add image, a subtract
 * image and a text field. The children are looked up only in onFinishInflate, so calling
 * setMaxNum, getNum, setNum, isEmpty or setNumEditClickListener before inflation finishes
 * dereferences null fields. Both images share one click listener and the field gets one text
 * watcher, each built with a reference to this view. maxNum caps setNum and drives button states
 * in setMaxNum.
 */
package com.hf.yuguo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.IndexListener;

/**
 * 带有加减按钮的商品数量的EditText
 */
@SuppressLint("NewApi")
public class NumEditText extends LinearLayout {
	ImageView addButton = null;
	ImageView subButton = null;
	EditText countEditText = null;
	IndexListener numListener = null;
	/**
	 * Upper bound read by setNum when clamping; setMaxNum replaces it.
	 */
	int maxNum = 9999;// 限购数量

	public NumEditText(Context context) {
		super(context);
	}

	public NumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Built during construction, before onFinishInflate attaches it to both images.
	 */
	View.OnClickListener clickListener = new NumEditClickListener(this);

	public void setNumChangedListener(IndexListener numListener) {
		this.numListener = numListener;
	}

	/**
	 * 添加EditText点击事件
	 */
	public void setNumEditClickListener(OnClickListener onClickListener) {
		countEditText.setOnClickListener(onClickListener);
	}

	/**
	 * 文本框是否为空
	 */
	public boolean isEmpty() {
		// Text is trimmed first, so whitespace-only input counts as empty.
		if ("".equals(countEditText.getText().toString().trim())
				|| countEditText.getText().toString().trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 设置限购的数量
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
		// A limit of 1 disables both buttons. Otherwise, only when the shown count equals the
		// limit is add disabled and subtract enabled; for example, a limit of 5 with 5 shown. In
		// all other cases the button states stay as they were.
		if (maxNum == 1) {
			addButton.setEnabled(false);
			subButton.setEnabled(false);
		} else if (getNum() == maxNum) {
			addButton.setEnabled(false);
			subButton.setEnabled(true);
		}
	}

	TextWatcher textWatcher = new NumEditTextWatcher(this);

	public int getNum() {
		String countStr = countEditText.getText().toString().trim();
		// Empty text reads as 1. Non-numeric text makes parseInt throw NumberFormatException.
		int count = !"".equals(countStr) && countStr.length() != 0 ? Integer
				.parseInt(countStr) : 1;
		return count;
	}

	public void setNum(int num) {
		// Clamps into 1..maxNum: setNum(0) shows 1, and setNum(12000) with the default limit shows
		// 9999.
		if (num <= 0) {
			num = 1;
		} else if (num > maxNum) {
			num = maxNum;
		}
		countEditText.setText(String.valueOf(num));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		addButton = (ImageView) findViewById(R.id.cart_goods_numadd);
		subButton = (ImageView) findViewById(R.id.cart_goods_numsub);
		countEditText = (EditText) findViewById(R.id.cart_goods_count);
		addButton.setOnClickListener(clickListener);
		subButton.setOnClickListener(clickListener);
		// Both buttons start disabled; setMaxNum enables one of them only when the count equals
		// the limit.
		subButton.setEnabled(false);
		addButton.setEnabled(false);
		countEditText.addTextChangedListener(textWatcher);
		// Puts the cursor after any existing text.
		countEditText.setSelection(countEditText.length());

	}
}
