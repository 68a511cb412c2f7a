/*
 * Runs on the main handler when a reward placement arrives, and stores it on the controller. If a
 * close already set pending, it reports the finish and the event and then clears the reward.
 * Otherwise the stored placement waits for RewardCloseRunnable.
 */
package com.welletec.android.modules;

import c.g.c.f.l;

class RewardReceivedRunnable implements Runnable {
	final RewardedVideoListener owner;
	final l placement;

	RewardReceivedRunnable(RewardedVideoListener owner, l placement) {
		this.owner = owner;
		this.placement = placement;
	}

	@Override
	public void run() {
		owner.owner.reward = placement;
		if (owner.owner.pending) {
			owner.owner.pending = false;
			owner.owner.ads.listener.reportAdFinished(true);
			if (!owner.owner.ads.listener.isConsentGiven()) {
				owner.owner.ads.listener.reportEvent(1.0D, owner.owner.ads.listener.lastValue, null, false);
			} else {
				owner.owner.ads.listener.reportEvent(Double.valueOf(owner.owner.reward.d()), owner.owner.reward.e(), null, false);
			}

			// The reward is only cleared on the pending path; otherwise it stays for the close
			// handler.
			owner.owner.reward = null;
		}

	}
}
