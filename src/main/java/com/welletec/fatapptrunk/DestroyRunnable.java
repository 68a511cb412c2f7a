/*
 * Runs on the main thread during shutdown: it sends onDestroy through the registry, drops the
 * activity reference, then wakes the thread blocked in UnityPlugin.shutdown.
 */
package com.welletec.fatapptrunk;

final class DestroyRunnable implements Runnable {
    final Object lock;
    final boolean[] ready;

    DestroyRunnable(Object lock, boolean[] ready) {
        this.lock = lock;
        this.ready = ready;
    }

    @Override
    public void run() {
        AppGlobals.lifecycleRegistry.onDestroy();
        AppGlobals.activity = null;

        // The flag is set under the same monitor the waiter loops on, so a notify that arrives
        // before the wait starts is not lost.
        synchronized (lock) {
            ready[0] = true;
            lock.notify();
        }
    }
}
