/*
 * Fires 2000 ms after a close that saw no reward. If pending is still set, it reports a successful
 * finish, and reports an event of 0.0 with lastValue only when consent is not given.
 */
package com.welletec.android.modules;

class RewardRetryRunnable implements Runnable {
	final RewardCloseRunnable owner;

	RewardRetryRunnable(RewardCloseRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		IronSourceAds.RewardedVideoController controller = owner.owner.owner;
		if (controller.pending) {
			// Clearing pending here means a reward placement arriving afterwards is only stored by
			// RewardReceivedRunnable, not reported.
			controller.pending = false;
			owner.owner.owner.ads.listener.reportAdFinished(true);
			if (!owner.owner.owner.ads.listener.isConsentGiven()) {
				owner.owner.owner.ads.listener.reportEvent(0.0D, owner.owner.owner.ads.listener.lastValue, null, false);
			}
		}

	}
}
