/*
 * Runnable for pull-down refresh: it empties the shop list, resets page to 1, reloads the first
 * page and ends the header refresh.
 */
package com.hf.yuguo.home;

class RefreshTask implements Runnable
{
    final HomeDetailsActivity activity;

    RefreshTask(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shops.clear();
        activity.page = 1;
        activity.loadShops();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
