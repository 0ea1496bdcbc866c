/*
 * Footer task: it requests more integral records through loadIntegral, then closes the footer
 * refresh.
 */
package com.hf.yuguo.user;

class InquiryMoreAppendTask implements Runnable {

	private final InquiryMoreActivity activity;

	InquiryMoreAppendTask(InquiryMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadIntegral();
		activity.refreshView.onFooterRefreshComplete();
	}

}
