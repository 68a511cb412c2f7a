// Stand-in for QMUI's notch helper under the name the project calls (served only as an .aar):
// the safe insets come from the DisplayCutout of the activity's display.
package com.qmuiteam.qmui.a;

import android.app.Activity;
import android.view.DisplayCutout;

public class d_2 {
    private static DisplayCutout cutout(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getCutout();
    }

    /** Top safe inset in pixels, 0 without a cutout. */
    public static int b(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** Bottom safe inset in pixels, 0 without a cutout. */
    public static int a(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetBottom();
    }

    /** Whether the display has a cutout. */
    public static boolean c(Activity activity) {
        return cutout(activity) != null;
    }
}
