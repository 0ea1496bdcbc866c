/*
 * Draws a count stepper and turns taps into count changes. onTouchEvent picks +1, -1 or nothing
 * from where the finger lifts. The count never drops below zero, either from a tap or from setNum.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形加减按钮：左边减号圆圈、中间数量、右边加号圆圈，全部用画笔绘制。数量为 0 时只显示加号。
 * A tap on a circle reports (this, old count, new count); with setAutoChangeNumber(true) the
 * shown count follows the tap, otherwise the caller sets it with setNum.
 */
public class CicleAddSubView extends View {
    private final SignDrawable subSign = new SignDrawable(false);
    private final SignDrawable addSign = new SignDrawable(true);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private boolean autoChangeNumber;
    private OnNumChangeListener onNumChangeListener;

    public CicleAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Both signs get the enabled state only once, here; later changes to the view's enabled
        // state are not passed on to them.
        int[] enabled = {android.R.attr.state_enabled};
        subSign.setState(enabled);
        addSign.setState(enabled);
    }

    public void setAutoChangeNumber(boolean autoChangeNumber) {
        this.autoChangeNumber = autoChangeNumber;
    }

    public void setNum(int num) {
        this.num = Math.max(0, num);
        invalidate();
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 26 dp tall and three times as wide, so each sign sits in a square at
        // one end.
        int height = (int) (26 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(height * 3, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight(), w = getWidth();
        // The plus sign fills the rightmost h × h square. The minus square and the number appear
        // only while num is above zero.
        addSign.setBounds(w - h, 0, w, h);
        addSign.draw(canvas);
        if (num > 0) {
            subSign.setBounds(0, 0, h, h);
            subSign.draw(canvas);
            textPaint.setTextSize(h / 2f);
            // Subtracting ascent and descent from h and halving the result centres the glyphs
            // vertically; the text size is half the height.
            canvas.drawText(String.valueOf(num), w / 2f, (h - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift acts. Returning true for every event is what keeps the down and later
        // events coming here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int newNum = num;
            // The plus test runs first, so where the two squares overlap (width below twice the
            // height) a tap adds. At 78×26, x 60 adds, x 10 with num 2 gives 1, and x 40 does
            // nothing.
            if (event.getX() >= getWidth() - getHeight()) {
                newNum = num + 1;
            } else if (event.getX() <= getHeight() && num > 0) {
                newNum = num - 1;
            }
            // Nothing is reported when a tap changes nothing, such as minus at zero.
            if (newNum != num) {
                int oldNum = num;
                if (autoChangeNumber) {
                    // With auto change on, the count is redrawn before the listener hears of it;
                    // otherwise the listener must call setNum itself.
                    setNum(newNum);
                }
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChange(this, oldNum, newNum);
                }
            }
        }
        return true;
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int oldNum, int newNum);
    }
}
