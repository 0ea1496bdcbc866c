/*
 * Paints a CheckBox as a switch entirely in onDraw from its checked and enabled state, at 52×30 dp
 * unless the parent's measure specs dictate otherwise.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：圆角轨道加圆形滑块，选中时滑块在右、轨道为绿色，不可用时变淡。
 * A tap posts the new state through CheckedRunnable, so the change and its
 * OnCheckedChangeListener call happen after the touch has finished.
 */
public class CheckSwitchButton extends CheckBox {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing the box and the background leaves only the custom drawing visible.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    public void toggle() {
        post(new CheckedRunnable(this, !isChecked()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is exact or allows less.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes the track ends semicircles; at 104×60 the thumb
        // centre sits at x 30 or 74.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        if (!isEnabled()) {
            // Alpha is applied after setColor, which would otherwise overwrite it.
            paint.setAlpha(100);
        }
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, r, r, paint);
        // Setting white restores full alpha, so the thumb stays opaque when disabled. Its radius
        // of r - 2 leaves a 2 px rim.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? w - r : r, r, r - 2, paint);
    }
}
