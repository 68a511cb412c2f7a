package com.welletec.android.modules;

class OfferwallSuccessCallback implements Runnable {
	final OfferwallListener owner;

	OfferwallSuccessCallback(OfferwallListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reports offerwall success to native code through the owning controller.
		owner.owner.ads.listener.reportAdFinished(true);
	}
}
