/*
 * Reports scroll deltas through an optional callback and, for each gesture, decides whether the
 * parent may take over touch handling. onTouchEvent updates interceptTouch, which
 * onInterceptTouchEvent then returns.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context) {
        super(context);
    }

	public interface ScrollCallback {
		void onScrolled(int dx, int dy);
	}

	private ScrollCallback scrollCallback;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != this.scrollCallback)
			this.scrollCallback.onScrolled(l - oldl, t - oldt);
	}
	
	PointF lastTouch = new PointF();
	private boolean interceptTouch = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// The start point is recorded only here, so every MOVE measures from the down position.
		case MotionEvent.ACTION_DOWN:
			interceptTouch = true;
			lastTouch.x = ev.getX();
			lastTouch.y = ev.getY();
			// Stops the parent from stealing the gesture while it starts.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			interceptTouch = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses the most recently added pointer when several fingers are down.
			float x = ev.getX(ev.getPointerCount() - 1);
			float y = ev.getY(ev.getPointerCount() - 1);
			// Once the finger has travelled further vertically than the page's content height, the
			// parent may intercept again.
			if(Math.abs(lastTouch.y - y) > getContentHeight())
				interceptTouch = false;
			else
				interceptTouch = true;
			getParent().requestDisallowInterceptTouchEvent(interceptTouch);
			break;
		}
		// Every event still reaches WebView's own handling, whatever the flag says.
		return super.onTouchEvent(ev);
	}
	
	public ScrollCallback getOnScrollChangedCallback() {
		return scrollCallback;
	}

	public void setOnScrollChangedCallback(final ScrollCallback onScrollChangedCallback) {
		this.scrollCallback = onScrollChangedCallback;
	}
}
