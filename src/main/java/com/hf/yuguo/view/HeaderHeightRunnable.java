/*
 * Applies one step height computed by HeaderAnimThread to its StickyLayout. Being posted through
 * the layout, it runs on the UI thread.
 */
package com.hf.yuguo.view;

/**
 * 改变头高
 *
 */
class HeaderHeightRunnable implements Runnable{
    final HeaderAnimThread animator;
    final int height;

    HeaderHeightRunnable(HeaderAnimThread headeranimthread, int headerHeight){
        animator = headeranimthread;
        height = headerHeight;
    }

    @Override
    public void run(){
        animator.layout.setHeaderHeight(height);
    }
}
