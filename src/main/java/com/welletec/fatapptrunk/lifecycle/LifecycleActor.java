/*
 * Declares the callbacks an actor implements to hear activity lifecycle events, including activity
 * results and window focus changes; ActivityLifecycleAdapter gives empty bodies so that subclasses
 * override only what they need.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the activity lifecycle events that the registry hands on.
 */
public abstract class LifecycleActor {
	public abstract void onCreate( Bundle savedInstanceState );
	public abstract void onDestroy();
	public abstract void onPause();
	public abstract void onRestart();
	public abstract void onResume();
	public abstract void onStart();
	public abstract void onStop();
	public abstract void onActivityResult( int requestCode, int resultCode, Intent data );
	public abstract void onWindowFocusChanged( boolean hasFocus );
}
