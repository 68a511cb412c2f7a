/*
 * Posted one second after a close, it starts a new interstitial request, which also clears pending
 * and showing.
 */
package com.welletec.android.modules;

class InterstitialResetRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialResetRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.requestInterstitial();
    }
}
