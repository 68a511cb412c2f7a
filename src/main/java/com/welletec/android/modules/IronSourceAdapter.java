/*
 * AdapterBase subclass for the ironSource ad SDK. init fills only the slot whose info row is named
 * "ironsource" with an IronSourceAds instance. It then passes that instance's listeners, the
 * consent flag and the app key to X inside a try block, and reports started, then succeeded or
 * failed, for that slot. The banner hooks act on the same slot through the static ironSourceIndex.
 * They do nothing before init or when no row matched.
 */
package com.welletec.android.modules;

import static com.welletec.fatapptrunk.AppGlobals.activity;
import static com.welletec.fatapptrunk.AppGlobals.appContext;
import static com.welletec.fatapptrunk.AppGlobals.lifecycleRegistry;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import c.g.c.X;

public class IronSourceAdapter extends AdapterBase {
    /**
     * Static, so it is shared by all instances. It is 0 until init runs and -1 when no row is
     * named ironsource; the >= 0 checks treat -1 as absent.
     */
    public static int ironSourceIndex;

    @Override
    void resume() {
        if (adapters != null && ironSourceIndex >= 0) {
            if (adapters[ironSourceIndex] != null) {
                ((IronSourceAds)adapters[ironSourceIndex]).requestBanner();
            }
        }
    }

    @Override
    void showBanner(final boolean bottom) {
        if (adapters != null && ironSourceIndex >= 0) {
            if (adapters[ironSourceIndex] != null) {
                ((IronSourceAds)adapters[ironSourceIndex]).showBanner(bottom);
            }
        }
    }

    @Override
    void initSdk() {
        c.g.c.c.b_2.a(activity);
    }

    @Override
    void pause() {
        if (adapters != null && ironSourceIndex >= 0) {
            if (adapters[ironSourceIndex] != null) {
                ((IronSourceAds) adapters[ironSourceIndex]).reloadBanner();
            }
        }
    }

    @Override
    @Keep
    void init(final String[][] adapterParams, final boolean hasConsent) {
        // Every other slot stays null, so per-slot codes sent to those indexes find no adapter.
        adapters = new AdBridge[adapterParams.length];
        ironSourceIndex = findAdapterIndex(adapterParams, "ironsource");
        if(ironSourceIndex >= 0) {
            IronSourceAds ads = new IronSourceAds(this, hasConsent);
            adapters[ironSourceIndex] = ads;
            // Row layout: column 1 is the app key and column 2 the advertising id. A row with
            // fewer than three entries throws here, outside the try block.
            String appKey = adapterParams[ironSourceIndex][1];
            String adId = adapterParams[ironSourceIndex][2];
            // Amazon devices provide the advertising id through secure settings.
            if ("Amazon".equals(Build.MANUFACTURER)) {
                ContentResolver contentResolver = appContext.getContentResolver();
                // Defaults to 2 when the setting is missing, so only an explicit 0 replaces adId
                // with the secure-settings value, which may itself be null.
                int limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking", 2);
                if (limitAdTracking == 0) {
                    adId = Settings.Secure.getString(contentResolver, "advertising_id");
                }
            }
            try {
                // Any RuntimeException in this block, even after STARTED has been sent, becomes a
                // FAILED report that carries the exception's localized message.
                reportStatus(ironSourceIndex, AdapterBase.STATUS_STARTED, appKey);
                if ("Amazon".equals(Build.MANUFACTURER)) {
                    X.c(adId);
                }

                X.a(ads.rewardedVideo.rewardedListener);
                X.a(ads.sdk.sdkEventListener);
                X.a(ads.interstitial.interstitialListener);
                X.a(hasConsent);
                X.a(activity, appKey);
                // The lifecycle adapter is registered only after all the calls above return
                // normally.
                lifecycleRegistry.register(new IronSourceLifecycleAdapter(this));
                reportStatus(ironSourceIndex, AdapterBase.STATUS_SUCCEEDED, "Succeeded");
            }
            catch(RuntimeException exc) {
                reportStatus(ironSourceIndex, AdapterBase.STATUS_FAILED, exc.getLocalizedMessage());
            }
        }
    }

    @Override
    void setAdsPersonalized(final boolean personalized) {
        X.b(personalized);
    }

    @Override
    void setConsent(final boolean hasConsent) {
        X.a(appContext, hasConsent);
    }
}
