/*
 * Completion listener for a sign-out task that calls the owner's onSignInFailed once the task
 * finishes, without checking whether the task succeeded.
 */
package com.welletec.android.modules;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignOutCompleteListener implements OnCompleteListener<Void> {
	final SignInStateHandler owner;

	SignOutCompleteListener(SignInStateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(@NonNull Task<Void> task) {
		owner.handler.onSignInFailed();
	}
}
