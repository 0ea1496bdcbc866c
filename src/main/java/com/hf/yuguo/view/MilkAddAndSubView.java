/*
 * A quantity stepper built in code from a minus image, a numeric EditText and a plus image,
 * starting at 1. Both buttons share one AddSubClickListener and the field has an
 * AddSubTextWatcher, each given this view so they can reach its package-private fields. setNum
 * writes through the field, so set values take the same path as typed ones.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hf.yuguo.listener.IndexListener;

/**
 * 牛奶预订数量：减号、数量、加号，数量在 1 到 maxNum 之间，每次变化都通知 numChangeListener。
 */
public class MilkAddAndSubView extends LinearLayout {
    ImageView addButton;
    ImageView subButton;
    EditText countEditText;
    IndexListener numChangeListener;
    int maxNum = 9999;

    public MilkAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Buttons are 26 dp square and the field is twice as wide.
        int size = (int) (26 * getResources().getDisplayMetrics().density);
        subButton = new ImageView(context);
        subButton.setImageDrawable(new SignDrawable(false));
        // Starts disabled because the count starts at the minimum of 1, and SignDrawable draws it
        // grey while disabled.
        subButton.setEnabled(false);
        addView(subButton, size, size);
        countEditText = new EditText(context);
        countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEditText.setGravity(Gravity.CENTER);
        countEditText.setText("1");
        addView(countEditText, size * 2, LayoutParams.WRAP_CONTENT);
        addButton = new ImageView(context);
        addButton.setImageDrawable(new SignDrawable(true));
        addView(addButton, size, size);
        AddSubClickListener clickListener = new AddSubClickListener(this);
        subButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        countEditText.addTextChangedListener(new AddSubTextWatcher(this));
    }

    public void setNumChangedListener(IndexListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    /** Clamps to 1..maxNum; the text watcher then reports the value. */
    public void setNum(int num) {
        // For example, setNum(0) writes 1 and setNum(12000) writes 9999.
        countEditText.setText(String.valueOf(Math.max(1, Math.min(num, maxNum))));
    }
}
