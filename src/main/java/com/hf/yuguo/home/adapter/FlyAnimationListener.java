/*
 * Animation callbacks for the flying image: the image is shown when the animation starts. When it
 * ends, the image is hidden, the adapter's flyImage is cleared, and flyBitmap is recycled and
 * dropped.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;
import android.view.animation.Animation;

  class FlyAnimationListener implements Animation.AnimationListener
{
	final ShopOrderAdapter adapter; 
   final View view;

    
   FlyAnimationListener( ShopOrderAdapter adapter, View view )
    {
        this.adapter = adapter;
        this.view = view;


    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        view.setVisibility( View.GONE );
        // The image lets go of the bitmap before recycle, so it never draws a recycled bitmap.
        adapter.flyImage.setImageBitmap( null );
        if( ( adapter.flyBitmap != null ) && ( !adapter.flyBitmap.isRecycled() )){
            adapter.flyBitmap.recycle();
            adapter.flyBitmap = null;
        }
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {
    }

    @Override
    public void onAnimationStart( Animation animation )
    {
    	view.setVisibility( View.VISIBLE );
    }
}
