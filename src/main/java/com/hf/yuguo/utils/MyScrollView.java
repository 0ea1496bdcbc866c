/*
 * A ScrollView that reports its vertical scroll offset to an optional OnScrollListener on every
 * touch event and, when the finger lifts, posts a delayed message to a ScrollHandler built around
 * this view.
 */
package com.hf.yuguo.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Package-visible and refreshed only while a listener is set.
     */
    int  scrollY;
    OnScrollListener scrollListener;


    Handler handler = new ScrollHandler(this);

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyScrollView(Context context) {
        super(context, null);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.scrollListener = onScrollListener;
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollListener != null){
            scrollY = this.getScrollY();
            scrollListener.onScroll(scrollY);
        }
        switch(ev.getAction()){
            // 手指抬起时延迟发送消息给 handler
            case MotionEvent.ACTION_UP:
                // Sent 20 ms after ACTION_UP; the event still goes on to ScrollView afterwards, so
                // normal scrolling is kept.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }
        return super.onTouchEvent(ev);
    }

}
