/*
 * Runs on another thread to register a lifecycle actor, then sets a shared flag and wakes the
 * thread waiting on lock.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleActor;

final class BlockingTaskRunnable implements Runnable {
	final LifecycleActor actor;
	final Object lock;
	final boolean[] done;

	BlockingTaskRunnable(LifecycleActor actor, Object lock, boolean[] done) {
		this.actor = actor;
		this.lock = lock;
		this.done = done;
	}

	@Override
	public void run() {
		AppGlobals.lifecycleRegistry.register(actor);

		// Wake the thread waiting for this task to finish
		synchronized (lock) {
			// The flag is set under the lock, so a waiter that checks done[0] before waiting
			// cannot miss a notify that comes first.
			done[0] = true;
			lock.notify();
		}
	}
}
