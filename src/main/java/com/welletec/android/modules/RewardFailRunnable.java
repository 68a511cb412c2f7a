package com.welletec.android.modules;

class RewardFailRunnable implements Runnable {
	final RewardedVideoListener owner;

	RewardFailRunnable(RewardedVideoListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Marks the rewarded video as unavailable in the ironSourceIndex slot.
		owner.owner.ads.listener.updateAdapterState(IronSourceAdapter.ironSourceIndex, 1, false);
	}
}
