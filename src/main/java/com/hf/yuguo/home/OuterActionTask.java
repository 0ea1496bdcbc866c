/*
 * Runnable that opens the home screen's sort popup through the home reference of the given sort
 * tab listener.
 */
package com.hf.yuguo.home;

/**
 * 显示排序弹窗任务
 */
class OuterActionTask implements Runnable {
    final TabActivityHome.SortTabClickListener task;

    OuterActionTask(TabActivityHome.SortTabClickListener t) {
        this.task = t;
    }

    @Override
    public void run() {
        task.home.showSortPopup();
    }
}
