/*
 * Sends each lifecycle callback to every actor in the registry's list, in registration order.
 * LifecycleRegistry installs it as its delegate, so the registry records the stage first and this
 * class then repeats the call for each registered actor. The list is read straight from the
 * registry's field, so actors added later receive later events with no extra wiring.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

class BroadcastActor extends LifecycleActor {
	/**
	 * The loops iterate the registry's live ArrayList, so registering or unregistering from inside
	 * one of these callbacks would throw ConcurrentModificationException.
	 */
	final LifecycleRegistry registry;

	BroadcastActor( LifecycleRegistry registry ) {
		this.registry = registry;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		// The same Bundle goes to each actor; with no actors registered, every loop here does
		// nothing.
		for( LifecycleActor actor : registry.actors ) {
			actor.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onDestroy();
		}
	}

	@Override
	public void onPause() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onPause();
		}
	}

	@Override
	public void onRestart() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onRestart();
		}
	}

	@Override
	public void onResume() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onResume();
		}
	}

	@Override
	public void onStart() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onStart();
		}
	}

	@Override
	public void onStop() {
		for( LifecycleActor actor : registry.actors ) {
			actor.onStop();
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		for( LifecycleActor actor : registry.actors ) {
			actor.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		for( LifecycleActor actor : registry.actors ) {
			actor.onWindowFocusChanged(hasFocus);
		}
	}
}
