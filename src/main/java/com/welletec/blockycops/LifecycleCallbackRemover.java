/*
 * Runnable that unregisters one set of activity lifecycle callbacks from the owner's application
 * when run, so the removal can be handed off as a deferred task.
 */
package com.welletec.blockycops;

import android.app.Application;

class LifecycleCallbackRemover implements Runnable
{
    final AppLifecycleCallbacks owner;
    final Application.ActivityLifecycleCallbacks callbacks;

    LifecycleCallbackRemover(AppLifecycleCallbacks owner, Application.ActivityLifecycleCallbacks callbacks)
    {
        this.owner = owner; this.callbacks = callbacks;
    }

    @Override
    public void run()
    {
        owner.application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
