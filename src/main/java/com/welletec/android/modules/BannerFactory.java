/*
 * Builds a banner view for an activity and picks its size from the physical screen diagonal,
 * computed from the display's pixel counts and dots per inch.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import c.g.c.B;
import c.g.c.aa;

final class BannerFactory {

    static aa createBannerView(final Activity activity) {
        return new aa(activity, resolveBannerSize(activity.getWindow()));
    }

    private static B resolveBannerSize(final Window window) {
        window.getDecorView();

        final Display display = window.getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        final int widthPixels = metrics.widthPixels;
        final int screenHeightPixels = metrics.heightPixels;

        final double x = Math.pow((double) widthPixels / metrics.xdpi, 2);
        final double y = Math.pow((double) screenHeightPixels / metrics.ydpi, 2);
        final double screenInches = Math.sqrt(x + y);  // Calculate physical size.

        // Example: 1200x1920 pixels at 240 dpi on both axes gives 5 by 8 inches, a diagonal of
        // about 9.4, so B.b is chosen; under 7 inches gives B.a.
        return screenInches >= 7 ? B.b : B.a;
    }
}
