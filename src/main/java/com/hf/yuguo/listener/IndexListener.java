/*
 * Callback that reports a selected index as an integer id.
 */
package com.hf.yuguo.listener;

public interface IndexListener
{
	void onIndexSelected(int id);
}
