/*
 * Posted when showing fails, it reports the ad finished with false, but only while a show started
 * by showInterstitial is pending.
 */
package com.welletec.android.modules;

class InterstitialShowFailRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialShowFailRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.interstitialController.pending) {
            this.listener.interstitialController.ads.listener.reportAdFinished(false);
        }
    }
}
