/*
 * Lifecycle actor that forwards events to native code. Its constructor and its register and
 * unregister methods are private and marked @Keep, so they are reached only from native code or
 * reflection. Each of six lifecycle events passes the stored pointer and an event code to the
 * native a.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.AppGlobals;

public class SimpleNativeLifecycleActor extends ActivityLifecycleAdapter {
	/**
	 * Passed back unchanged on every native call.
	 */
	private final long nativePointer;

	@Keep
	private SimpleNativeLifecycleActor( long nativePointer ) {
		this.nativePointer = nativePointer;
	}

	@Keep
	private void register() {
		// Registering replays the current stage, so codes 0, 2 and 4 can arrive inside this call.
		AppGlobals.lifecycleRegistry.register( this );
	}

	@Keep
	private void unregister() {
		// Unregistering sends the unwinding codes, for example 5, 3 and then 1 when resumed; it
		// throws if the actor is not registered.
		AppGlobals.lifecycleRegistry.unregister( this );
	}

	/**
	 * Codes are create 0, destroy 1, start 2, stop 3, resume 4 and pause 5; other callbacks use
	 * the ActivityLifecycleAdapter behaviour.
	 */
	@Override
	public void onDestroy() {
		a( nativePointer, 1);
	}

	@Override
	public void onPause() {
		a( nativePointer, 5);
	}

	@Override
	public void onResume() {
		a( nativePointer, 4);
	}

	@Override
	public void onStart() {
		a( nativePointer, 2);
	}

	@Override
	public void onStop() {
		a( nativePointer, 3);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		a( nativePointer, 0);
	}

	private static native void a( long nativePointer, int type);
}
