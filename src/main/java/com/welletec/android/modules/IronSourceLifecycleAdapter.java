/*
 * Forwards activity resume and pause to X.a and X.b with AppGlobals.activity, each after the
 * superclass handler has run.
 */
package com.welletec.android.modules;

import c.g.c.X;
import com.welletec.fatapptrunk.AppGlobals;

class IronSourceLifecycleAdapter extends com.welletec.fatapptrunk.lifecycle.ActivityLifecycleAdapter {
	final IronSourceAdapter owner;

	IronSourceLifecycleAdapter(IronSourceAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResume() {
		super.onResume();

		X.a(AppGlobals.activity);
	}

	@Override
	public void onPause() {
		super.onPause();

		X.b(AppGlobals.activity);
	}
}
