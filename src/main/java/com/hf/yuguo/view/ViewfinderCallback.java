/*
 * Receives candidate points from the ZXing decoder through ResultPointCallback and hands each one
 * to the ViewfinderView through addPossibleResultPoint.
 */
package com.hf.yuguo.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 扫描二维码
 *
 */
public final class ViewfinderCallback implements ResultPointCallback
{
	private final ViewfinderView viewfinder;
	
    public ViewfinderCallback(ViewfinderView viewfinder){
      this.viewfinder = viewfinder;
    }
    @Override
    public void foundPossibleResultPoint(ResultPoint point) 
    {
    	viewfinder.addPossibleResultPoint(point);
    }
}
