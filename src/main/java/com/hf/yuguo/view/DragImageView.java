/*
 * Moves and resizes the view's own frame rather than a drawable matrix. onLayout records the first
 * laid-out frame, and onTouchEvent switches between one-finger DRAG and two-finger ZOOM, calling
 * drag or zoom, which both end in setFrame. If the finger lifts while the view is narrower than
 * that first frame, a DragFrameHolder thread walks the four edges back in ten steps, each applied
 * on the UI thread of the activity given to setmActivity. drag compares the frame against the
 * values from setScreen_W and setScreen_H, so those must be set first.
 */
package com.hf.yuguo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片。
 * Two fingers scale the view's frame about its centre (from its first laid-out size up to 3x);
 * one finger moves an enlarged image within the screen size. Released smaller than its first
 * size, it grows back in steps posted to the activity's UI thread.
 */
public class DragImageView extends ImageView {
    /**
     * Touch modes held in mode. Any finger lifting sets NONE, so nothing moves until a new first
     * finger goes down.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private Activity mActivity;
    private int screenW;
    private int screenH;
    /**
     * A startLeft of -1 means no layout has been recorded yet. The four start values are the frame
     * that zoom limits against and that DragFrameHolder returns to.
     */
    private int startLeft = -1, startTop, startRight, startBottom;
    private int mode = NONE;
    private float lastX, lastY;
    /**
     * Finger spacing at the last applied zoom step, so each move scales by the change since that
     * step rather than since the gesture began.
     */
    private float beforeLength;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setScreen_W(int screenW) {
        this.screenW = screenW;
    }

    public void setScreen_H(int screenH) {
        this.screenH = screenH;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is kept; any later layout would otherwise overwrite the size to
        // return to.
        if (startLeft == -1) {
            startLeft = left;
            startTop = top;
            startRight = right;
            startBottom = bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Raw screen coordinates are used because the view itself moves under the finger,
                // and view-relative coordinates would shift with every drag step.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger leaves the current zoom as it is.
                if (event.getPointerCount() == 2) {
                    mode = ZOOM;
                    beforeLength = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    drag((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float afterLength = spacing(event);
                    // Spacings of 10 px or less are skipped so a near-zero divisor cannot give a
                    // huge ratio. For example, going from 200 to 220 px apart scales by 1.1.
                    if (beforeLength > 10 && afterLength > 10) {
                        zoom(afterLength / beforeLength);
                        beforeLength = afterLength;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends the gesture, and the finger left down does
                // not resume dragging.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                // The view is restored only when it is narrower than its first frame and an
                // activity was given to post the steps to.
                if (getWidth() < startRight - startLeft && mActivity != null) {
                    new DragFrameHolder(getLeft(), getTop(), getRight(), getBottom()).start();
                }
                break;
        }
        return true;
    }

    private float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; every caller checks that at least two pointers are
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Moves the frame only along a side where the image is larger than the screen, keeping it covered. */
    private void drag(int dx, int dy) {
        int left = getLeft(), top = getTop(), right = getRight(), bottom = getBottom();
        if (getWidth() > screenW) {
            // Clamps dx so left stays at or below 0 and right at or above screenW. With screenW
            // 1080, left -200, right 1400 and dx 300, min(200, 300) gives 200, max(-320, 200)
            // keeps 200, and left lands on 0.
            dx = Math.max(screenW - right, Math.min(-left, dx));
            left += dx;
            right += dx;
        }
        if (getHeight() > screenH) {
            dy = Math.max(screenH - bottom, Math.min(-top, dy));
            top += dy;
            bottom += dy;
        }
        setFrame(left, top, right, bottom);
    }

    private void zoom(float scale) {
        int startWidth = startRight - startLeft;
        int width = (int) (getWidth() * scale);
        // A step that would make the width less than half or more than three times the first width
        // is dropped, not clamped. The height scales by the same ratio without its own check.
        if (width < startWidth / 2 || width > startWidth * 3) {
            return;
        }
        int height = (int) (getHeight() * scale);
        // Both new edges are placed about the current centre, so the view grows or shrinks in
        // place.
        int centerX = (getLeft() + getRight()) / 2, centerY = (getTop() + getBottom()) / 2;
        setFrame(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    /** Overridden so FrameRunnable, in this package, may set the frame. */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return super.setFrame(left, top, right, bottom);
    }

    /**
     * 图片缩小后恢复原大小：在 10 步里把四条边移回最初的位置，每一步由 FrameRunnable 在 UI 线程设置。
     */
    class DragFrameHolder extends Thread {
        final DragImageView view = DragImageView.this;
        private final int left, top, right, bottom;

        DragFrameHolder(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void run() {
            // Step i moves each edge i tenths of the way from where the release left it to its
            // first position. Multiplying before dividing makes step 10 land exactly there; for
            // example, left 100 going to startLeft 0 gives 90, 80, and so on down to 0.
            for (int i = 1; i <= 10; i++) {
                Integer[] frame = {left + (startLeft - left) * i / 10, top + (startTop - top) * i / 10,
                        right + (startRight - right) * i / 10, bottom + (startBottom - bottom) * i / 10};
                // Each frame goes to FrameRunnable through runOnUiThread, because a view's frame
                // may only be changed on the UI thread.
                mActivity.runOnUiThread(new FrameRunnable(this, frame));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the animation at whatever step it had reached.
                    return;
                }
            }
        }
    }
}
