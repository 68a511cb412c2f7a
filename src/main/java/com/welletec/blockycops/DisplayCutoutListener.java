/*
 * Asks the activity to recheck its cutout safe area whenever any display changes; display
 * additions and removals do nothing.
 */
package com.welletec.blockycops;

import android.hardware.display.DisplayManager;

class DisplayCutoutListener implements DisplayManager.DisplayListener
{
    final UnityPlayerActivity activity;

    DisplayCutoutListener(UnityPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onDisplayAdded(int displayId) {}
    @Override public void onDisplayRemoved(int displayId) {}
    @Override
    public void onDisplayChanged(int displayId)
    {
        // Fires for any display id, not only the display showing the activity.
        activity.checkForViewCutout();
    }
}
