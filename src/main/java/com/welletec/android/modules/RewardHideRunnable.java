package com.welletec.android.modules;

class RewardHideRunnable implements Runnable {
	final IronSourceAds.RewardedVideoController owner;

	RewardHideRunnable(IronSourceAds.RewardedVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Tells native code the video could not start, reported as false.
		owner.ads.listener.reportAdFinished(false);
	}
}
