/*
 * Process-wide static state shared by the Unity bridge. MainThreadInit fills in the application
 * context, current activity, decor root view and main-thread handler, and DestroyRunnable clears
 * the activity. One LifecycleRegistry receives every event posted by the runnables, and native
 * actors register with it.
 */
package com.welletec.fatapptrunk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welletec.fatapptrunk.lifecycle.LifecycleRegistry;
import com.welletec.fatapptrunk.lifecycle.RunnableQueue;

@SuppressLint("StaticFieldLeak")
public class AppGlobals {
	public static Context appContext;
	public static Activity activity;
	public static View rootView;
	public static Handler mainHandler;
	/**
	 * Created once when the class loads, so every runnable and actor in the process talks to the
	 * same registry.
	 */
	public static final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();

	/*
		A general place to store a queue of operations.
	 */
	public static final RunnableQueue runnableQueue = new RunnableQueue();
}
