/*
 * Ties the banner view to the activity lifecycle. On create it builds a fresh view, attaches the
 * controller's listener and inserts it full width and centered into the shared banner host. On
 * destroy it removes the view from the host, passes it to X.a, and clears loaded and the view
 * reference, so a later request works on a new view.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.g.c.X;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.ActivityLifecycleAdapter;

class BannerLifecycleListener extends ActivityLifecycleAdapter {
    final IronSourceAds.BannerController controller;
    final IronSourceAds ads;

    BannerLifecycleListener(final IronSourceAds.BannerController controller, final IronSourceAds ads) {
        this.controller = controller;
        this.ads = ads;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Activity activity = AppGlobals.activity;
        this.controller.bannerView = BannerFactory.createBannerView(activity);
        this.controller.bannerView.setBannerListener(this.controller.bannerListener);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 0 places the banner before any children the host already holds.
        ADFBannerAdView.getBannerView().addView(this.controller.bannerView, 0,
                params);
    }

    @Override
    public void onDestroy() {
        ADFBannerAdView.getBannerView().removeView(this.controller.bannerView);
        X.a(this.controller.bannerView);

        this.controller.loaded = false;
        this.controller.bannerView = null;
    }
}
