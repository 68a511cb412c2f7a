package com.welletec.android.modules;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Keep;

@Keep
public class ADFBannerAdView {
	private static LinearLayout gBannerLayoutView = null;
	private static FrameLayout gBannerView = null;
	private static Space gBannerSpacer = null;
	private static boolean gBannerShownAtTop = false;
	private static Activity gActivity;

	public static void onCreate() {
	}

	// Wraps the View parameter in a FrameLayout overlaid with a vertical LinearLayout
	// whose filler Space() takes up the free room, so that a banner can be shown
	// at either the top or the bottom of the screen
	// Returns a View that encloses the passed in parameter
	@Keep
	public static View encloseForBannerPlacement(Activity activity, View view) {
		// The enclosed view and the placement layer both fill the frame, so the layer overlays the
		// view.
		FrameLayout outerLayout = new FrameLayout(activity);
		FrameLayout.LayoutParams outerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Zero height with weight 1 makes the filler absorb all free room, pushing the banner to
		// one edge.
		LinearLayout.LayoutParams innerSpacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		innerSpacerParams.weight = 1;

		// Add the enclosed view to the outer layout
		outerLayout.addView(view, outerLayoutParams);

		// Build contained placement structure
		gBannerLayoutView = new LinearLayout(activity);
		// Created empty and left detached; showBannerView() inserts it.
		gBannerView = new FrameLayout(activity);
		Space filler = new Space(activity);
		gBannerSpacer = new Space(activity);
		gBannerLayoutView.setOrientation(LinearLayout.VERTICAL);
		gBannerLayoutView.addView(filler, innerSpacerParams);
		outerLayout.addView(gBannerLayoutView, outerLayoutParams);

		// Kept for later spacer height lookups in insertBannerView.
		gActivity = activity;

		return outerLayout;
	}

	public static FrameLayout getBannerView() {
		return gBannerView;
	}

	/**
	 * Throws if encloseForBannerPlacement has not run or onDestroy has cleared the fields.
	 */
	public static void hideBannerView() {
		if (gBannerView.getParent() != null) {
			gBannerLayoutView.removeView(gBannerView);
		}
		if (gBannerSpacer.getParent() != null) {
			gBannerLayoutView.removeView(gBannerSpacer);
		}
	}

	/**
	 * Layout with filler at index 0: top puts banner at 0, spacer at 0 above it; bottom puts
	 * banner at 1 after the filler, spacer at 2 below it.
	 */
	private static void insertBannerView(boolean top) {
		LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams spacerParams;
		int index;

		bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Must not be called while the banner is attached, or addView throws for a view that
		// already has a parent.
		gBannerLayoutView.addView(gBannerView, (top ? 0 : 1), bannerLayoutParams);

		if (top) {
			index = 0;
			spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.qmuiteam.qmui.a.d_2.b(gActivity));
		} else {
			index = 2;
			spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.qmuiteam.qmui.a.d_2.a(gActivity));
		}
		spacerParams.gravity = Gravity.CENTER_HORIZONTAL;
		gBannerLayoutView.addView(gBannerSpacer, index, spacerParams);
	}

	/**
	 * gActivity is not cleared here.
	 */
	public static void onDestroy() {
		gBannerView = null;
		gBannerSpacer = null;
		gBannerLayoutView = null;
		gBannerShownAtTop = false;
	}

	public static void setBannerPosition(boolean isBannerAtTop) {
		// When hidden, only the stored position changes and takes effect on the next show.
		if (gBannerView.getParent() != null) { // If the banner is currently shown...
			if (isBannerAtTop != gBannerShownAtTop) { // Changing banner position...
				gBannerLayoutView.removeView(gBannerView);
				if (gBannerSpacer.getParent() != null) {
					gBannerLayoutView.removeView(gBannerSpacer);
				}
				insertBannerView(isBannerAtTop);
			}
		}
		gBannerShownAtTop = isBannerAtTop;
	}

	public static void showBannerView() {
		// Calling this twice without hiding throws, since the banner is already attached.
		insertBannerView(gBannerShownAtTop);
	}
}
