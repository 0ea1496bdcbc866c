/*
 * Callback that reports the current position against a tab count, plus a boolean flag change for
 * one tab index.
 */
package com.hf.yuguo.listener;

public interface ScrollListener
{
	void onRangeChanged(int current, int tabCount);

	void onFlagChanged(int tabIndex, boolean b);
}
