package com.welletec.android.modules;

class OfferwallFailCallback implements Runnable {
	final OfferwallListener owner;

	OfferwallFailCallback(OfferwallListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reports the offerwall failure to native code through the owning controller.
		owner.owner.ads.listener.reportAdFinished(false);
	}
}
