/*
 * Rewarded-video callback for the aa interface. It logs events through the controller's ads object
 * and posts runnables to AppGlobals.mainHandler for each state change. The reward and close
 * callbacks may arrive in either order. Their runnables coordinate through the controller's reward
 * and pending fields, so a finish is reported once whichever arrives second. Because both
 * runnables are posted to the same main handler, those fields are only touched from that handler's
 * thread.
 */
package com.welletec.android.modules;

import c.g.c.d.b_2;
import c.g.c.f.l;
import c.g.c.g.aa;
import com.welletec.android.modules.IronSourceAds.RewardedVideoController;
import com.welletec.fatapptrunk.AppGlobals;

class RewardedVideoListener implements aa {
	final RewardedVideoController owner;

	RewardedVideoListener(RewardedVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void a(l placement) {
		owner.ads.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdRewarded:" + placement);

		// The placement is carried into the runnable so it can be stored as the controller's
		// reward on the main thread.
		AppGlobals.mainHandler.post(new RewardReceivedRunnable(this, placement));
	}

	@Override
	public void a(boolean available) {
		// Availability maps to adapter state of type 1 in the ironSourceIndex slot.
		if (available) {
			AppGlobals.mainHandler.post(new RewardSuccessRunnable(this));
		} else {
			AppGlobals.mainHandler.post(new RewardFailRunnable(this));
		}

	}

	@Override
	public void b() {
	}

	@Override
	public void b(l placement) {
		owner.ads.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClicked:" + placement);
	}

	@Override
	public void c(b_2 error) {
		owner.ads.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoShowFail:" + error);

		// A show failure reports a failed finish and does not change adapter availability.
		AppGlobals.mainHandler.post(new RewardShowFailRunnable(this));
	}

	@Override
	public void f() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
		owner.ads.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClosed");

		// The close is handled on the main thread so it sees any reward already stored by an
		// earlier RewardReceivedRunnable.
		AppGlobals.mainHandler.post(new RewardCloseRunnable(this));
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}
}
