package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * A LifecycleActor that ignores every event, so subclasses override only what they need.
 */
public class ActivityLifecycleAdapter extends LifecycleActor {
	/**
	 * Each abstract event of LifecycleActor needs an empty body here, or this class can no longer
	 * be instantiated.
	 */
	@Override public void onCreate( Bundle savedInstanceState ) {}
	@Override public void onDestroy() {}
	@Override public void onPause() {}
	@Override public void onRestart() {}
	@Override public void onResume() {}
	@Override public void onStart() {}
	@Override public void onStop() {}
	@Override public void onActivityResult( int requestCode, int resultCode, Intent data ) {}
	@Override public void onWindowFocusChanged( boolean hasFocus ) {}
}
