/*
 * Animates a StickyLayout header height from a background thread. It posts one
 * HeaderHeightRunnable per step to the layout, about 10 ms apart, and can record the end height as
 * the original header height.
 */
package com.hf.yuguo.view;

class HeaderAnimThread extends Thread{
    final StickyLayout layout;
    final int steps;
    final int endHeight;
    final int startHeight;
    final float heightStep;
    final boolean updateOriginal;

    HeaderAnimThread(StickyLayout stickylayout, String name, int steps2, int endHeight2, int startHeight2, float heightStep2, boolean updateOriginal2){
        super(name);
        layout = stickylayout;
        steps = steps2;
        endHeight = endHeight2;
        startHeight = startHeight2;
        heightStep = heightStep2;
        updateOriginal = updateOriginal2;
    }

    @Override
    public void run(){
        for(int j = 0; j < steps; j++){
            int height;
            // The last step uses endHeight exactly, so truncation never leaves the header off
            // target. For example, start 100, step 12.5 and 5 steps give 100, 112, 125, 137, then
            // endHeight.
            if(j == steps - 1){
                height = endHeight;
            }else{
                height = (int) (startHeight+ heightStep * j);
            }
            layout.post(new HeaderHeightRunnable(this, height));
            try{
                Thread.sleep(10);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }

        if(updateOriginal){
            layout.setOriginalHeaderHeight(endHeight);
        }
    }
}
