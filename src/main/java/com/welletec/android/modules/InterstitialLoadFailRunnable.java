/*
 * Posted on a load failure, it marks the interstitial unavailable in adapter state slot 2.
 */
package com.welletec.android.modules;

class InterstitialLoadFailRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialLoadFailRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.notifyAvailable(false);
    }
}
