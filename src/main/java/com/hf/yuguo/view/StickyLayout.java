/*
 * A vertical LinearLayout whose first child's height is changed by vertical drags.
 * onInterceptTouchEvent decides, on the first clearly vertical move, whether to take the gesture
 * from the children. onTouchEvent then resizes the header through setHeaderHeight by the finger's
 * movement, and the release starts an animated snap through HeaderAnimThread.
 * originalHeaderHeight, taken from layout, is both the upper clamp and the open position, and
 * headerHeight is the current value that these paths read.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可折叠头部的布局：第一个子控件是头部，第二个是内容。
 * Dragging up folds the header away; dragging down opens it again, but only while the listener
 * says the content is at its top. On release the header slides, through HeaderAnimThread, fully
 * open or fully closed, whichever is nearer.
 */
public class StickyLayout extends LinearLayout {
    private View header;
    /**
     * Set by the first setHeaderHeight call; from then on, layout no longer resets the heights.
     */
    private boolean resized;
    private int originalHeaderHeight;
    private int headerHeight;
    /**
     * Shared by the intercept and touch handlers: set on the down event, then used by each move to
     * resize by the distance since the previous move.
     */
    private float lastY;
    private float downX;
    private float downY;
    private final int touchSlop;
    private OnGiveUpTouchEventListener giveUpTouchEventListener;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        giveUpTouchEventListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read on every layout, so header is null only before the first layout, and
        // onInterceptTouchEvent turns touches away until then.
        header = getChildAt(0);
        // The header keeps its own measured height until the first drag sets one.
        if (!resized) {
            originalHeaderHeight = header.getMeasuredHeight();
            headerHeight = originalHeaderHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (header == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                // The down event is never taken, so children receive it and can still handle taps
                // and their own scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - downY;
                // Moves within the touch slop, or more sideways than vertical, stay with the
                // children.
                if (Math.abs(deltaY) <= touchSlop || Math.abs(deltaY) <= Math.abs(event.getX() - downX)) {
                    return false;
                }
                if (deltaY < 0) {
                    // An upward drag is taken while any of the header is left to fold.
                    return headerHeight > 0;
                }
                // A downward drag is taken only if the header is not fully open and the listener
                // agrees; with no listener, it is never taken.
                return headerHeight < originalHeaderHeight && giveUpTouchEventListener != null
                        && giveUpTouchEventListener.shouldGiveUpTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The first move here includes the distance covered before interception, because
                // lastY still holds the down position.
                setHeaderHeight(headerHeight + (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open only past half the open height. With 300 open, 160 opens to 300 and
                // 150 folds to 0.
                int endHeight = headerHeight > originalHeaderHeight / 2 ? originalHeaderHeight : 0;
                smoothSetHeaderHeight(headerHeight, endHeight, 300);
                break;
        }
        return true;
    }

    /** Slides the header from one height to another over about duration ms, in 10 ms steps. */
    private void smoothSetHeaderHeight(int from, int to, long duration) {
        // One step per 10 ms, and at least one step. 300 ms gives 30 steps, so going from 160 to
        // 300 moves about 4.67 px per step.
        int steps = Math.max(1, (int) (duration / 10));
        new HeaderAnimThread(this, "StickyLayout#smoothSetHeaderHeight", steps, to, from,
                (to - from) / (float) steps, false).start();
    }

    /**
     * Changes the open height that setHeaderHeight clamps to and that a release snaps to.
     */
    void setOriginalHeaderHeight(int originalHeaderHeight) {
        this.originalHeaderHeight = originalHeaderHeight;
    }

    /** 设置头部高度，限定在 0 到原始高度之间 */
    void setHeaderHeight(int height) {
        resized = true;
        // Clamped to 0..originalHeaderHeight. For example, with 300 open, a 50 px downward drag
        // from 280 stops at 300.
        headerHeight = Math.max(0, Math.min(height, originalHeaderHeight));
        // Setting the layout params and requesting layout is what resizes the header, and the
        // content below it moves with it.
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
    }

    public interface OnGiveUpTouchEventListener {
        boolean shouldGiveUpTouchEvent(MotionEvent event);
    }
}
