/*
 * Status listener that GameServicesBridge's lifecycle handler installs on PlayGamesModule, turning
 * sign-out and sign-in requests into calls on that handler's GoogleSignInClient. Each request
 * first checks the last signed-in account. Sign-out runs only when an account exists, and the
 * sign-in screen opens only when none does.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.content.Intent;

import com.welletec.android.modules.GameServicesBridge.SignInLifecycleHandler;
import com.welletec.android.modules.PlayGamesModule.StatusListener;
import com.welletec.fatapptrunk.AppGlobals;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

class SignInStateHandler implements StatusListener {

    final SignInLifecycleHandler handler;

    SignInStateHandler(final SignInLifecycleHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onSignOutRequested() {
        Activity activity = AppGlobals.activity;

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null)
            return;

        // client is set in the handler's onCreate and set to null in onDestroy, so this method
        // must only be called between the two.
        Task<Void> task = this.handler.client.signOut();
        task.addOnCompleteListener(new SignOutCompleteListener(this));

    }

    @Override
    public void onSignInRequired() {
        Activity activity = AppGlobals.activity;

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null)
            return;

        Intent signInIntent = this.handler.client.getSignInIntent();
        // The result returns to SignInLifecycleHandler.onActivityResult, which matches on this
        // same request code.
        activity.startActivityForResult(signInIntent, GameServicesBridge.signInRequestCode);
    }

}
