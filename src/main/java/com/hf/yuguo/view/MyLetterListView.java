/*
 * Draws thirty index labels in equal vertical slots and maps the touch height back to a slot.
 * onTouchEvent reports a label only when the touched slot changes, and keeps that slot in
 * touchedIndex for onDraw to highlight. It clears the slot when the finger lifts or the gesture is
 * cancelled.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条。手指按下或滑过一个字母时通知监听器，按住时背景变暗。
 * The first three entries are the list's header sections (定位, 最近, 热门).
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = {"定位", "最近", "热门", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;
    private OnTouchingLetterChangedListener listener;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchedIndex >= 0) {
            canvas.drawColor(0x40000000);
        }
        float slot = getHeight() / (float) LETTERS.length;
        // Text fills 80% of a slot unless width/2.2 is smaller, in which case the width sets the
        // size.
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() / 2.2f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#33B5E5") : Color.DKGRAY);
            // Subtracting the mean of ascent and descent, with ascent negative, moves the baseline
            // so each label sits centred in its slot.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slot arithmetic as onDraw. With height 900, y 95 gives 95 / 900 * 30 =
        // 3.17, which is slot 3, "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
        } else if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
            touchedIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Redrawn on every event so the dark backdrop appears on the first touch and disappears
        // after release.
        invalidate();
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
