/*
 * A thread whose only job is to call startDownload on the binder's service.
 */
package com.hf.yuguo.updateSoft;

class DownloadStarter extends Thread {
	final DownloadService.DownloadBinder binder;

	DownloadStarter(DownloadService.DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.service.startDownload();
	}
}
