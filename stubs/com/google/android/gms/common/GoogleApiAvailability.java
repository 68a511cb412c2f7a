// Stand-in for Google Play services' availability check: the stand-in services are there unless a
// test sets another result.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    public static int result = ConnectionResult.SUCCESS;
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return result;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // Message-only dialog, with requestCode ignored, unlike the SDK's resolution dialog.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
