package com.hf.yuguo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 图标右上角的红点，显示数量；内容为空时是一个小红点。
 * The badge sits in the overlay of the target's parent, so the layout around the target is left
 * as it is; it follows the target whenever the target is laid out again. Starts hidden.
 */
@SuppressLint("NewApi")
public class RedPointView extends TextView {
    private final View target;

    public RedPointView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackgroundDrawable(background);
        setVisibility(GONE);
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                place();
            }
        });
    }

    public void setContent(int count) {
        setContent(String.valueOf(count));
    }

    public void setContent(String content) {
        setText(content);
        place();
    }

    public void show() {
        setVisibility(VISIBLE);
        place();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Measures the badge and lays it over the target's top right corner. */
    private void place() {
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        int size = getText().length() == 0 ? dot : dot * 2;
        int padding = getText().length() == 0 ? 0 : dot / 2;
        setPadding(padding, 0, padding, 0);
        measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        int width = Math.max(size, getMeasuredWidth());
        layout(target.getRight() - width, target.getTop(), target.getRight(), target.getTop() + size);
    }
}
