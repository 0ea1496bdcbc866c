/*
 * Callback that reports a horizontal position with an element width and its parent's width.
 */
package com.hf.yuguo.listener;

public interface PointListener
{
	void onCoordinatesChanged(int x, int width, int parentWidth);
}
