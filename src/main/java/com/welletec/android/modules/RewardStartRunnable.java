package com.welletec.android.modules;

class RewardStartRunnable implements Runnable {
	final RewardedVideoController owner;

	RewardStartRunnable(RewardedVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Sets the loading adapter state to available, same as RewardSuccessRunnable.
		owner.ads.listener.updateAdapterState(IronSourceAdapter.valIronSourceLoading, 1, true);
	}
}
