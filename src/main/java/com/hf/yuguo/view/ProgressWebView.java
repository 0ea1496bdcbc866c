/*
 * Shows page-load progress in a horizontal progress bar added as a 5-pixel-high child, driven by
 * an inner chrome client. It also reports scroll deltas to an optional listener. Only the
 * (Context, AttributeSet) constructor is defined.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attr) {
        super(context, attr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5));
        addView(progressBar);
        // Installing a different WebChromeClient later replaces this one, and the bar stops
        // updating.
        setWebChromeClient(new ProgressChromeClient());
    }
    
    public interface ScrollListener {
		void onScroll(int dx, int dy);
	}

	private ScrollListener scrollCallback;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != this.scrollCallback)
			this.scrollCallback.onScroll(l - oldl, t - oldt);
	}
	
	public ScrollListener getOnScrollChangedCallback() {
		return scrollCallback;
	}

	public void setOnScrollChangedCallback(final ScrollListener onScrollChangedCallback) {
		this.scrollCallback = onScrollChangedCallback;
	}
	
	
    /**
     * Non-static inner class, so it can reach the enclosing view's progress bar.
     */
    public class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again, so a new page load after
            // completion brings it back.
            if(newProgress==100){
                progressBar.setVisibility(GONE);
            }else{
                if(progressBar.getVisibility()==GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
