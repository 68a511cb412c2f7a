/*
 * Completion callback for the silent sign-in started in SignInLifecycleHandler.onResume. A
 * successful task hands its account to handleSignedInAccount. A failed or cancelled task goes to
 * onSignInFailed, which disconnects the module and reports a signed-out state.
 */
package com.welletec.android.modules;

import androidx.annotation.NonNull;

import com.welletec.android.modules.GameServicesBridge.SignInLifecycleHandler;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignInCompleteListener implements OnCompleteListener<GoogleSignInAccount> {
    final SignInLifecycleHandler handler;

    SignInCompleteListener(final SignInLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
        // isSuccessful is false for cancelled tasks as well, so getResult is reached only when the
        // task has a result.
        if(task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            this.handler.handleSignedInAccount(account);
        }
        else this.handler.onSignInFailed();
    }
}
