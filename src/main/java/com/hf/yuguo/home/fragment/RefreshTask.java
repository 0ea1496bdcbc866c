/*
 * Handles header pull-to-refresh. It resets to page 1 and empties the comment list so that the
 * appends made by CommentListCallback start fresh. It then reloads through initViews and ends the
 * header animation.
 */
package com.hf.yuguo.home.fragment;

class RefreshTask implements Runnable {
    final TakeawayEvaluateFragment fragment;

    RefreshTask(TakeawayEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.page = 1;
        if (this.fragment.comments.size() > 0) {
            this.fragment.comments.clear();
        }
        this.fragment.initViews();
        this.fragment.refreshView.onHeaderRefreshComplete();
    }
}
