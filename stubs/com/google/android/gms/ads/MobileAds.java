// Stand-in for the Google Mobile Ads SDK entry point: logs the app id it was started with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs; the real SDK starts its ad services.
     */
    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "initialize " + applicationId);
    }
}
