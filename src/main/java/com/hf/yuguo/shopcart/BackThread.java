/*
 * Posts the activity's runnableBack to the activity's handler from a separate thread.
 */
package com.hf.yuguo.shopcart;

class BackThread extends Thread {
	final JsBridge jsBridge;

	BackThread(JsBridge jsBridge) {
		this.jsBridge = jsBridge;
	}

	@Override
	public void run() {
		jsBridge.activity.handler.post(jsBridge.activity.runnableBack);
	}
}
