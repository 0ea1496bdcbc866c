/*
 * Handles footer pull-to-load. When the network is available it increments the fragment's page
 * before calling requestComments, so the request uses the new page. In both branches it ends the
 * footer refresh animation.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.utils.NetworkUtils;

class LoadMoreTask implements Runnable {
    final TakeawayEvaluateFragment fragment;

    LoadMoreTask(TakeawayEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity(), true)) {
            this.fragment.page++;
            this.fragment.requestComments();
            this.fragment.refreshView.onFooterRefreshComplete();
            return;
        }
        this.fragment.refreshView.onFooterRefreshComplete();
    }
}
