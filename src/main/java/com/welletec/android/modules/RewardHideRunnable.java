package com.welletec.android.modules;

class RewardHideRunnable implements Runnable {
	final IronSourceAds.RewardedVideoController owner;

	RewardHideRunnable(IronSourceAds.RewardedVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Tells adapters the video was hidden, reported as false.
		owner.ads.listener.notifyAdapters(false);
	}
}
