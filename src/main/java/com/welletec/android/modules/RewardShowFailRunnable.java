package com.welletec.android.modules;

class RewardShowFailRunnable implements Runnable {
	final RewardedVideoListener owner;

	RewardShowFailRunnable(RewardedVideoListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Show failure is reported to native code as false.
		owner.owner.ads.listener.reportAdFinished(false);
	}
}
