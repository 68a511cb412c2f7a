package com.welletec.fatapptrunk.lifecycle;

import java.util.ArrayList;

/**
 * A ForwardingActor whose delegate broadcasts to all actors, so late actors are caught up and
 * removed ones are torn down.
 */
public class LifecycleRegistry extends ForwardingActor {
	ArrayList< LifecycleActor > actors = new ArrayList<>();

	public LifecycleRegistry() {
		// The delegate needs "this", so it is set after super, then forwarding is turned on at
		// once.
		super(null );
		this.delegate = new BroadcastActor(this);
		enableForwarding();
	}

	public void register( LifecycleActor broadcastActor ) {
		// The same actor registered twice would get every event twice.
		if( actors.contains(broadcastActor) ) {
			throw new RuntimeException("Actor already registered");
		}

		actors.add(broadcastActor);
		bringUpToDate(broadcastActor);
	}

	public void unregister( LifecycleActor broadcastActor ) {
		if( !actors.remove(broadcastActor)) {
			throw new RuntimeException("Actor was not registered");
		}

		tearDown(broadcastActor);
	}
}
