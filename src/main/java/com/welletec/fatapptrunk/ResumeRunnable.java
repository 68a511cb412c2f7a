/*
 * The reverse of PauseRunnable: it sends start and then resume, in the usual activity order.
 */
package com.welletec.fatapptrunk;

final class ResumeRunnable implements Runnable {
    @Override
    public void run() {
        AppGlobals.lifecycleRegistry.onStart();
        AppGlobals.lifecycleRegistry.onResume();
    }
}
