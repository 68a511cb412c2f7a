package com.welletec.blockycops;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the app's activities; once the player activity is destroyed it removes itself, posted
 * so that the removal happens outside this callback.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
{
	final Application application;

	AppLifecycleCallbacks(Application application)
	{
		this.application = application;
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		// Destroying any other activity leaves these callbacks registered.
		if(activity instanceof UnityPlayerActivity)
			new Handler(Looper.getMainLooper()).post(new LifecycleCallbackRemover(this, this));
	}

	/**
	 * The remaining lifecycle events need no action here.
	 */
	@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	@Override public void onActivityStarted(Activity activity) {}
	@Override public void onActivityResumed(Activity activity) {}
	@Override public void onActivityPaused(Activity activity) {}
	@Override public void onActivityStopped(Activity activity) {}
	@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
