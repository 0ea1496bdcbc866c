/*
 * Forwards every scroll-position change to an optional listener, passing itself with the new and
 * old offsets.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			// Called after the superclass has handled the change; with no listener set, scrolling
			// goes unreported.
			scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
		}
	}

	public interface ScrollViewListener {

		void onScrollChanged2(ObservableScrollView scrollView, int x, int y,
				int oldx, int oldy);

	}
}
