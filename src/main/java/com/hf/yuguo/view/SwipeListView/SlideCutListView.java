package com.hf.yuguo.view.SwipeListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 左右滑动删除条目的 ListView。
 * A row dragged sideways follows the finger; let go past a third of the width it slides out and
 * the listener gets the direction and the row's position, otherwise it slides back.
 */
public class SlideCutListView extends ListView {
    private final int touchSlop;
    private OnRemoveListener removeListener;
    private View itemView;
    private int position;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                position = pointToPosition((int) downX, (int) downY);
                itemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!sliding && itemView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    sliding = true;
                    // Cancels the list's own scroll and press handling for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (sliding) {
                    itemView.setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    slideEnd(event.getX() - downX);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void slideEnd(final float dx) {
        final View view = itemView;
        final int removedPosition = position;
        if (Math.abs(dx) < getWidth() / 3f || removeListener == null) {
            view.animate().translationX(0).setListener(null);
            return;
        }
        view.animate().translationX(dx > 0 ? getWidth() : -getWidth()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setTranslationX(0);
                removeListener.onRemove(dx > 0 ? RemoveDirection.RIGHT : RemoveDirection.LEFT, removedPosition);
            }
        });
    }

    public enum RemoveDirection {
        RIGHT, LEFT
    }

    public interface OnRemoveListener {
        void onRemove(RemoveDirection direction, int position);
    }
}
