/*
 * Posted on show success, it sets showing so that the later close report passes true.
 */
package com.welletec.android.modules;

class InterstitialShowSuccessRunnable implements Runnable {
    final InterstitialListener listener;

    InterstitialShowSuccessRunnable(final InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.interstitialController.showing = true;
    }
}
