/*
 * Posted 2000 ms after the ready callback when debug logging is on, it logs whether the controller
 * still reports ready at that later moment.
 */
package com.welletec.android.modules;

class InterstitialReadyLogRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialReadyLogRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialAdReadyB IsReallyReady: " + (this.listener.interstitialController.isReady() ? " YES" : " NO"));
    }
}
