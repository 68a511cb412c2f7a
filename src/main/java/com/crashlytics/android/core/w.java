/*
 * Runnable that, when run, passes the result of W.access$22200 for a new W.f_2 to the owner's a
 * method.
 */
package com.crashlytics.android.core;

class w implements Runnable {
	final W a;

	w(W owner) {
		this.a = owner;
	}

	@Override
	public void run() {
		W owner = this.a;
		owner.a(W.access$22200(owner, new W.f_2()));
	}
}
