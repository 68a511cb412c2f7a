/*
 * Main-thread half of UnityPlugin.initialize. It records the activity, its application context and
 * its root view in AppGlobals, and hands the handler to UnityPlugin.i on first use only. It then
 * releases the waiting caller and replays create, start and resume through the registry, so
 * registered actors reach the resumed stage.
 */
package com.welletec.fatapptrunk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

final class MainThreadInit implements Runnable {
    final Activity activity;
    final Handler handler;
    final Object lock;
    final boolean[] ready;

    MainThreadInit(Activity activity, Handler handler, Object lock, boolean[] ready) {
        this.activity = activity;
        this.handler = handler;
        this.lock = lock;
        this.ready = ready;
    }

    @Override
    public void run() {
        AppGlobals.appContext = activity.getApplicationContext();
        AppGlobals.activity = activity;

        //Keep the root view of the activity's window
        View decorView = activity.getWindow().getDecorView();

        AppGlobals.rootView = decorView.getRootView();

        // Only the first run stores the handler and calls UnityPlugin.i; later runs keep the
        // handler already stored.
        if (AppGlobals.mainHandler == null) {
            AppGlobals.mainHandler = handler;
            UnityPlugin.i(AppGlobals.mainHandler);
        }

        //Signal that initialization is complete
        synchronized (lock) {
            ready[0] = true;
            lock.notify();
        }

        // These run after the waiter is released, so initialize can return before actors have seen
        // onCreate; the saved state passed is null.
        AppGlobals.lifecycleRegistry.onCreate(null);
        AppGlobals.lifecycleRegistry.onStart();
        AppGlobals.lifecycleRegistry.onResume();
    }
}
