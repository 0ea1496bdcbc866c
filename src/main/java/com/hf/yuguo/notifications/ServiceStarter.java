/*
 * Runnable that calls the service's blocking connectWebSocket on whichever thread runs it.
 */
package com.hf.yuguo.notifications;

class ServiceStarter implements Runnable {
	final PushMsgService service;

	ServiceStarter(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.connectWebSocket();
	}
}
