/*
 * When run, passes the first four entries of the stored Integer array, in order, to the held
 * DragImageView's setFrame. The array needs at least four non-null entries.
 */
package com.hf.yuguo.view;

/**
 * UI 改变图片位置
 */
class FrameRunnable implements Runnable{
    final DragImageView.DragFrameHolder holder;
    final Integer[] frameValues;

    FrameRunnable(DragImageView.DragFrameHolder dragframeholder, Integer[] ainteger){
        holder = dragframeholder;
        frameValues = ainteger;
    }

    @Override
    public void run() {
        // 通过外部的 DragImageView 设置位置
        holder.view.setFrame(frameValues[0].intValue(), frameValues[1].intValue(), frameValues[2].intValue(), frameValues[3].intValue());
    }
}
