/*
 * Retry click handler that restarts history loading from page 1 through the load callback's
 * activity.
 */
package com.hf.yuguo.user;

import android.view.View;

class BrowseHistoryRetryClickListener implements View.OnClickListener {
	final BrowseHistoryLoadCallback parent;

	BrowseHistoryRetryClickListener(BrowseHistoryLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		// With page reset first, an empty reply counts as page 1 and shows the no-history layout
		// instead of a toast.
		parent.activity.page = 1;
		parent.activity.loadHistory();
	}
}
