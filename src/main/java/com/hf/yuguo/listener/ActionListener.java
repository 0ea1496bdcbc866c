/*
 * Callback contract with a one-shot trigger event and a toggle event carrying the new checked
 * state.
 */
package com.hf.yuguo.listener;

public interface ActionListener
{
	void onTrigger();

	void onToggle(boolean isChecked);
}
