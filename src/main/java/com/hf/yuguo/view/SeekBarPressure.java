/*
 * A two-thumb range bar over whole values from 0 to 1000. toX and toValue convert between values
 * and x positions on a track inset by one thumb radius at each end. onDraw paints the track, the
 * selected span, both thumbs and their numbers from lowValue and highValue. onTouchEvent picks a
 * thumb on the down event, moves it on each move while keeping low at or below high, and brackets
 * the gesture with start and stop callbacks.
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
 * 价格区间滑块：两个圆形滑块在 0 到 1000 之间选低价和高价，值画在滑块上方。
 * The thumb nearer the touch follows the finger; each move reports both values to the listener.
 */
public class SeekBarPressure extends View {
    private static final double MAX = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double lowValue = 0;
    private double highValue = MAX;
    private boolean draggingLow;
    private OnRangeChangeListener listener;

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Thumb radius of 12 dp; the track inset, the measured height and the text size all derive
     * from it.
     */
    private float radius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private float toX(double value) {
        // With width 600 px and radius 24, value 500 maps to 24 + 0.5 * 552 = 300.
        return (float) (radius() + value / MAX * (getWidth() - 2 * radius()));
    }

    private double toValue(float x) {
        // The inverse of toX, rounded and clamped, so touches past either end give 0 or 1000. With
        // the same numbers, x 300 gives 500.
        return Math.max(0, Math.min(MAX, Math.round((x - radius()) / (getWidth() - 2 * radius()) * MAX)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent, and the height asks for five radii.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (radius() * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits two radii above the bottom, and each number's baseline is drawn 1.5 radii
        // above it.
        float r = radius(), y = getHeight() - 2 * r;
        paint.setStrokeWidth(r / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(Color.parseColor("#FF6600"));
        canvas.drawLine(toX(lowValue), y, toX(highValue), y, paint);
        paint.setTextSize(r);
        for (double value : new double[]{lowValue, highValue}) {
            paint.setColor(Color.parseColor("#FF6600"));
            canvas.drawCircle(toX(value), y, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toX(value), y, r * 0.6f, paint);
            paint.setColor(Color.DKGRAY);
            // Values are whole numbers because toValue rounds, so the int cast loses nothing.
            canvas.drawText(String.valueOf((int) value), toX(value), y - r * 1.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and an exact tie between separate thumbs picks high. When
                // both sit on one value, a touch below it, or on it above 0, takes low; so at 0
                // the high thumb moves up, and at 1000 the low thumb moves down.
                draggingLow = Math.abs(value - lowValue) < Math.abs(value - highValue)
                        || (lowValue == highValue && (value < lowValue || (value == lowValue && value > 0)));
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
                // fall through: the touched point moves the thumb at once
            case MotionEvent.ACTION_MOVE:
                if (draggingLow) {
                    // The thumbs never cross: a low thumb dragged past high stops on it, and a
                    // high thumb dragged below low stops on low.
                    lowValue = Math.min(value, highValue);
                } else {
                    highValue = Math.max(value, lowValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, lowValue, highValue);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                break;
        }
        return true;
    }

    public interface OnRangeChangeListener {
        void onStartTrackingTouch();

        void onRangeChanged(SeekBarPressure seekBarPressure, double lowValue, double highValue);

        void onStopTrackingTouch();
    }
}
