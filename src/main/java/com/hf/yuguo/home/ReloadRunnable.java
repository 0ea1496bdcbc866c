/*
 * A deferred task that reopens the sort popup through the activity that owns the sort-tab click
 * listener.
 */
package com.hf.yuguo.home;

class ReloadRunnable implements Runnable {
    final TakeawayActivity.SortTabClickListener taskHost;

    ReloadRunnable(TakeawayActivity.SortTabClickListener _taskHost) {
        this.taskHost = _taskHost;
    }

    @Override
    public void run() {
        taskHost.activity.showSortPopup();
    }
}
