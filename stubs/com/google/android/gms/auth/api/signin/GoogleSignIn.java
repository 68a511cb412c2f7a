// Stand-in for Google sign-in. No player is signed in at first. The sign-in screen answers with
// result data that carries the chosen account in the extras EXTRA_ID, EXTRA_NAME and EXTRA_PHOTO
// (a Uri, optional); reading it signs that account in. Data without an account fails with an
// ApiException whose message is the EXTRA_STATUS extra.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String EXTRA_ID = "googleSignInAccountId";
    public static final String EXTRA_NAME = "googleSignInAccountName";
    public static final String EXTRA_PHOTO = "googleSignInAccountPhoto";
    public static final String EXTRA_STATUS = "googleSignInStatus";

    /**
     * Kept only in memory, so it is gone after a restart, whereas the SDK keeps the account.
     */
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new Task<>(null, new ApiException(data == null ? null : data.getStringExtra(EXTRA_STATUS)));
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME),
                data.getParcelableExtra(EXTRA_PHOTO));
        return new Task<>(signedIn, null);
    }
}
