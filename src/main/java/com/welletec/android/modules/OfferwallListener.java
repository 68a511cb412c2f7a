/*
 * Offerwall callback for the T interface that reports through the owning controller's ads object.
 * Credit updates go straight to the listener. Show failures are logged and then reported as a
 * failed finish. The h callback reports a successful finish. Both finish reports are posted to
 * AppGlobals.mainHandler as runnables.
 */
package com.welletec.android.modules;

import c.g.c.d.b_2;
import c.g.c.g.T;
import com.welletec.android.modules.IronSourceAds.SdkController;
import com.welletec.fatapptrunk.AppGlobals;

class OfferwallListener implements T {
	final SdkController owner;

	OfferwallListener(SdkController owner) {
		this.owner = owner;
	}

	@Override
	public boolean a(int credits, int totalCredits, boolean totalCreditsFlag) {
		owner.ads.listener.reportOfferwallCredits(credits, totalCredits, totalCreditsFlag);
		// Returns true after every credit report.
		return true;
	}

	@Override
	public void b(boolean available) {
	}

	@Override
	public void d(b_2 error) {
		// Only logged; no finish is reported for a credit fetch failure.
		owner.ads.log("AdFramework-ironSource:OfferWall:onGetOfferwallCreditsFail:" + error);
	}

	@Override
	public void e(b_2 error) {
		owner.ads.log("AdFramework-ironSource:OfferWall:onOfferwallShowFail:" + error);

		// Reports the failed finish from the main handler rather than from the calling thread.
		AppGlobals.mainHandler.post(new OfferwallFailCallback(this));
	}

	@Override
	public void g() {
	}

	@Override
	public void h() {
		AppGlobals.mainHandler.post(new OfferwallSuccessCallback(this));
	}
}
