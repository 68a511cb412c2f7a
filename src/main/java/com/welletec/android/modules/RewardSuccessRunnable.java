package com.welletec.android.modules;

class RewardSuccessRunnable implements Runnable {
	final RewardedVideoListener owner;

	RewardSuccessRunnable(RewardedVideoListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Marks the rewarded video as available in the ironSourceIndex slot.
		owner.owner.ads.listener.updateAdapterState(IronSourceAdapter.ironSourceIndex, 1, true);
	}
}
