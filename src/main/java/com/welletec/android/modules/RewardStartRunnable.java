/*
 * Marks the rewarded video as available, setting adapter state type 1 in the ironSourceIndex slot
 * to true.
 */
package com.welletec.android.modules;

class RewardStartRunnable implements Runnable {
	final IronSourceAds.RewardedVideoController owner;

	RewardStartRunnable(IronSourceAds.RewardedVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ads.listener.updateAdapterState(IronSourceAdapter.ironSourceIndex, 1, true);
	}
}
