/*
 * Posted when focus is lost; it sends pause and then stop through the registry, in that order.
 */
package com.welletec.fatapptrunk;

final class PauseRunnable implements Runnable {

    @Override
    public void run() {
        AppGlobals.lifecycleRegistry.onPause();
        AppGlobals.lifecycleRegistry.onStop();
    }
}
