/*
 * Runs on the main handler after an interstitial closes and reports the ad finished, using the
 * controller's showing flag as the result.
 */
package com.welletec.android.modules;

class InterstitialCloseRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialCloseRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.ads.listener.reportAdFinished(this.listener.interstitialController.showing);
    }
}
