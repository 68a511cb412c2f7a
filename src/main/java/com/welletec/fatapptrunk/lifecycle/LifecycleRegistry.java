/*
 * Lifecycle hub whose delegate is a BroadcastActor: it records the stage through ForwardingActor
 * and broadcasts each event to its actor list. register brings a new actor up to the current
 * stage, and unregister unwinds it.
 */
package com.welletec.fatapptrunk.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends ForwardingActor {
	ArrayList< LifecycleActor > actors = new ArrayList<>();

	public LifecycleRegistry() {
		// null is passed because the BroadcastActor needs this, which cannot be referenced before
		// super returns. Forwarding is switched on while no stage is recorded, so nothing is
		// replayed.
		super(null );
		this.delegate = new BroadcastActor(this);
		enableForwarding();
	}

	public void register( LifecycleActor actor ) {
		// Duplicates are found through equals, so a single actor never receives the same event
		// twice per broadcast.
		if( actors.contains(actor) ) {
			throw new RuntimeException("Actor already registered");
		}

		actors.add(actor);
		bringUpToDate(actor);
	}

	public void unregister( LifecycleActor actor ) {
		if( !actors.remove(actor)) {
			throw new RuntimeException("Actor was not registered");
		}

		// The actor is removed before tearDown, and tearDown calls it directly, so other actors
		// get no extra callbacks.
		tearDown(actor);
	}
}
