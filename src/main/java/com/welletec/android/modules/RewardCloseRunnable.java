/*
 * Runs on the main handler after the rewarded video closes. It only acts while the listener's
 * isInitialized() is false. If no reward has arrived yet, it marks the close as pending and
 * retries after 2000 ms. Otherwise it reports the reward and clears it.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.AppGlobals;

class RewardCloseRunnable implements Runnable {
	final RewardedVideoListener owner;

	RewardCloseRunnable(RewardedVideoListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.owner.ads.listener.isInitialized()) {
			if (owner.owner.reward == null) {
				owner.owner.pending = true;
				// RewardRetryRunnable reports the finish if the reward still has not arrived after
				// 2000 ms.
				AppGlobals.mainHandler.postDelayed(new RewardRetryRunnable(this), 2000L);
			} else if (owner.owner.reward != null && !owner.owner.pending) {
				owner.owner.ads.listener.reportAdFinished(true);
				if (!owner.owner.ads.listener.isConsentGiven()) {
					// Without consent it reports 1.0 with lastValue; with consent it reports the
					// placement's d() amount and e() value.
					owner.owner.ads.listener.reportEvent(1.0D, owner.owner.ads.listener.lastValue, null, false);
				} else {
					owner.owner.ads.listener.reportEvent(Double.valueOf(owner.owner.reward.d()), owner.owner.reward.e(), null, false);
				}

				// Cleared so the same reward is not reported by a later close.
				owner.owner.reward = null;
			}
		}

	}
}
