/*
 * Receives interstitial callbacks and, for each handled event, posts a small runnable to the main
 * handler. The controller flags and adapter reports are therefore changed on the handler's thread;
 * only logging happens directly in the callback.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.AppGlobals;

class InterstitialListener implements c.g.c.g.o {
    final IronSourceAds.InterstitialController interstitialController;

    InterstitialListener(final IronSourceAds.InterstitialController interstitialController) {
        this.interstitialController = interstitialController;
    }

    @Override
    public void a() {
        // On ready, availability is set to true. With debug logging on, a second readiness check
        // is logged 2000 ms later so it can be compared with the immediate check.
        AppGlobals.mainHandler.post(new InterstitialReadyRunnable(this));
        if (this.interstitialController.ads.debugLogging) {
            AppGlobals.mainHandler.postDelayed(new InterstitialReadyLogRunnable(this), 2000);
        }
    }

    @Override
    public void onInterstitialAdClicked() {

    }

    @Override
    public void b(c.g.c.d.b_2 error) {
        this.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialShowFailed:" + error);
        AppGlobals.mainHandler.post(new InterstitialShowFailRunnable(this));
    }

    @Override
    public void c() {
        this.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialClose");
        AppGlobals.mainHandler.post(new InterstitialCloseRunnable(this));
        // The finish report is posted first. One second later a new interstitial is requested, and
        // that request also clears pending and showing.
        AppGlobals.mainHandler.postDelayed(new InterstitialResetRunnable(this), 1000);
    }

    @Override
    public void e() {
        this.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialShowSuccess");
        AppGlobals.mainHandler.post(new InterstitialShowSuccessRunnable(this));
    }

    @Override
    public void a(c.g.c.d.b_2 error) {
        this.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialLoadFailed:" + error);
        AppGlobals.mainHandler.post(new InterstitialLoadFailRunnable(this));
    }

    @Override
    public void d() {

    }
}
