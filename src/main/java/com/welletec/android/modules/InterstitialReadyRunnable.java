/*
 * Posted on the ready callback, it marks the interstitial available in adapter slot 2 and then
 * logs whether the controller reports ready right away.
 */
package com.welletec.android.modules;

class InterstitialReadyRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialReadyRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.notifyAvailable(true);

        this.listener.interstitialController.ads.log("AdFramework-ironSource:Interstitial:onInterstitialAdReadyA IsReallyReady: " + (this.listener.interstitialController.isReady() ? " YES" : " NO"));
    }
}
