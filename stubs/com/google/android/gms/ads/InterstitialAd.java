// Stand-in for the Google Mobile Ads SDK's interstitial. It shows no ad: a load answers on the
// main looper, loaded when a test or the example has put the ad unit in filledAdUnits and failed
// with no fill otherwise; a show of a loaded ad answers opened, then closed, and uses the ad up.
// As in the SDK, an interstitial takes its ad unit id once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd {
    public static final Set<String> filledAdUnits = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fill here depends only on filledAdUnits; the real SDK requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        final String unit = adUnitId;
        handler.post(() -> {
            loaded = filledAdUnits.contains(unit);
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        handler.post(listener::onAdClosed);
    }
}
