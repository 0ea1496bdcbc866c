/*
 * The same stepper as MilkAddAndSubView, but with a floor of 0. A minus image, a numeric EditText
 * and a plus image are built in code; one OrderNumClickListener serves both buttons and an
 * OrderNumTextWatcher watches the field, each given this view. setNum writes through the field, so
 * set values and typed ones follow one path.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.IndexListener;

/**
 * 外卖商品数量：减号、数量、加号，数量在 0 到 maxNum 之间，每次变化都通知 numChangeListener。
 * Builds its own three children; the minus button and the count field carry the ids
 * cart_goods_numsub1 and cart_goods_count1 that callers look up.
 */
public class OrderNum extends LinearLayout {
    ImageView addButton;
    ImageView subButton;
    EditText countEditText;
    IndexListener numChangeListener;
    int maxNum = 9999;

    public OrderNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (26 * getResources().getDisplayMetrics().density);
        subButton = new ImageView(context);
        subButton.setId(R.id.cart_goods_numsub1);
        subButton.setImageDrawable(new SignDrawable(false));
        // Starts disabled because the count starts at 0, the minimum here, and SignDrawable greys
        // it.
        subButton.setEnabled(false);
        addView(subButton, size, size);
        countEditText = new EditText(context);
        countEditText.setId(R.id.cart_goods_count1);
        countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEditText.setGravity(Gravity.CENTER);
        // Starts at 0, where MilkAddAndSubView starts at 1.
        countEditText.setText("0");
        addView(countEditText, size * 2, LayoutParams.WRAP_CONTENT);
        addButton = new ImageView(context);
        addButton.setImageDrawable(new SignDrawable(true));
        addView(addButton, size, size);
        OrderNumClickListener clickListener = new OrderNumClickListener(this);
        subButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        countEditText.addTextChangedListener(new OrderNumTextWatcher(this));
    }

    public void setNumChangedListener(IndexListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    /** Clamps to 0..maxNum; the text watcher then reports the value. */
    public void setNum(int num) {
        // For example, setNum(-3) writes 0 and setNum(10000) writes 9999.
        countEditText.setText(String.valueOf(Math.max(0, Math.min(num, maxNum))));
    }
}
