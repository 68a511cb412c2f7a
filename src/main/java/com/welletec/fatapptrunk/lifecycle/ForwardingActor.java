/*
 * Tracks which lifecycle stages the activity has reached and passes each callback to a delegate
 * only once forwarding is on. enableForwarding turns forwarding on and replays the recorded stage
 * into the delegate through bringUpToDate, so a late delegate still sees create, focus, restart,
 * start and resume in order. tearDown does the reverse for a leaving actor, sending pause, stop,
 * focus loss and destroy as the recorded stage requires.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

public class ForwardingActor extends LifecycleActor {
	protected LifecycleActor delegate;

	//Holds the saved state until forwarding is enabled
	private Bundle savedState;
	/**
	 * The field is publicly writable; setting it directly skips the catch-up replay that
	 * enableForwarding performs.
	 */
	public boolean forwarding;

	private boolean visible;
	private boolean created;
	private boolean started;
	private boolean resumed;
	private boolean focused;

	public ForwardingActor( LifecycleActor delegate ) {
		this.delegate = delegate;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		created = true;
		// The Bundle is kept only while forwarding is off, for a later replay; once forwarded it
		// is cleared.
		savedState = savedInstanceState;

		if( forwarding ) {
			delegate.onCreate(savedState);
			savedState = null;
		}
	}

	/**
	 * Only recorded stages are unwound. Example: created, started but not resumed, and focused
	 * sends onStop, onWindowFocusChanged(false), then onDestroy. Nothing is sent if the stage is
	 * not created.
	 */
	protected void tearDown( LifecycleActor leavingActor ) {
		if( created ) {
			if( started ) {
				if (resumed) {
					leavingActor.onPause();
				}

				leavingActor.onStop();
			}

			if( focused ) {
				leavingActor.onWindowFocusChanged( false );
			}

			leavingActor.onDestroy();
		}
	}

	@Override
	public void onDestroy() {
		created = false;

		if( forwarding ) {
			delegate.onDestroy();
		}

		savedState = null;
	}

	@Override
	public void onPause() {
		resumed = false;

		if( forwarding ) {
			delegate.onPause();
		}
	}

	@Override
	public void onRestart() {
		// Only onRestart sets visible and only onStop clears it, so a replay sends onRestart only
		// between a restart and the next stop.
		visible = true;

		if( forwarding ) {
			delegate.onRestart();
		}
	}

	@Override
	public void onResume() {
		resumed = true;

		if( forwarding ) {
			delegate.onResume();
		}
	}

	@Override
	public void onStart() {
		started = true;

		if( forwarding ) {
			delegate.onStart();
		}
	}

	@Override
	public void onStop() {
		started = false;
		visible = false;

		if( forwarding ) {
			delegate.onStop();
		}
	}

	public void enableForwarding() {
		if( !forwarding ) {
			forwarding = true;
			bringUpToDate( delegate );
		}
		// Cleared even when forwarding was already on, so the Bundle is not held after the replay.
		savedState = null;
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		if( forwarding ) {
			delegate.onActivityResult( requestCode, resultCode, data );
		}
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		focused = hasFocus;

		if( forwarding ) {
			delegate.onWindowFocusChanged( hasFocus );
		}
	}

	/**
	 * Example: created, focused, started and resumed but not visible gives onCreate,
	 * onWindowFocusChanged(true), onStart, onResume. onActivityResult is never replayed because no
	 * state is kept for it.
	 */
	protected void bringUpToDate( LifecycleActor joiningActor ) {
		if( created ) {
			joiningActor.onCreate(savedState);

			if( focused ) {
				joiningActor.onWindowFocusChanged( focused );
			}

			if( visible ) {
				joiningActor.onRestart();
			}

			if( started ) {
				joiningActor.onStart();

				if( resumed ) {
					joiningActor.onResume();
				}
			}
		}
	}
}
