// Stand-in for the ironSource SDK's static entry point (obfuscated name kept). It shows no ads: it
// keeps what the app gives it and answers through the listeners it holds. Nothing is filled until
// a test or the example sets one of the *Fill fields; a filled ad is used up by its show.
package c.g.c;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import c.g.c.d.b_2;
import c.g.c.f.l;
import c.g.c.g.T;
import c.g.c.g.o;

public class X {
    public static c.g.c.g.aa rewardedListener;
    public static o interstitialListener;
    public static T offerwallListener;
    public static String appKey, advertiserId;
    public static boolean consent, personalized, interstitialReady;

    /** The rewarded ad a show would give, or null for no fill. */
    public static l rewardedFill;
    public static boolean interstitialFill, offerwallFill, bannerFill;
    /** Offerwall credits waiting to be collected. */
    public static int offerwallCredits;
    private static int totalCredits;

    private static b_2 noFill() {
        return new b_2(509, "No ads to show");
    }

    private static void log(String call) {
        Log.i("IronSource", call);
    }

    public static void a(c.g.c.g.aa listener) { rewardedListener = listener; }
    public static void a(o listener) { interstitialListener = listener; }
    public static void a(T listener) { offerwallListener = listener; }
    public static void a(boolean value) { consent = value; log("consent " + value); }
    public static void a(Context context, boolean value) { consent = value; log("consent " + value); }
    public static void b(boolean value) { personalized = value; log("personalized " + value); }
    public static void c(String id) { advertiserId = id; }

    public static void a(Activity activity, String key) {
        appKey = key;
        log("init " + key);
    }

    public static void a(Activity activity) { log("onResume"); }
    public static void b(Activity activity) { log("onPause"); }

    /** Whether the rewarded placement is capped: nothing is. */
    public static boolean a(String placement) { return false; }
    /** Whether the interstitial placement is capped: nothing is. */
    public static boolean b(String placement) { return false; }

    /** Rewarded video available. */
    public static boolean c() { return rewardedFill != null; }

    /** Shows the rewarded video, on the default or the named placement. */
    public static void g() { showRewarded(); }
    public static void e(String placement) { showRewarded(); }

    private static void showRewarded() {
        l placement = rewardedFill;
        if (placement == null) {
            rewardedListener.c(noFill());
            return;
        }
        rewardedFill = null;
        rewardedListener.onRewardedVideoAdOpened();
        rewardedListener.a(placement);
        rewardedListener.onRewardedVideoAdClosed();
    }

    /** Loads an interstitial. */
    public static void d() {
        interstitialReady = interstitialFill;
        if (interstitialReady) interstitialListener.a();
        else interstitialListener.a(noFill());
    }

    public static boolean b() { return interstitialReady; }

    /** Shows the interstitial, on the default or the named placement. */
    public static void e() { showInterstitial(); }
    public static void d(String placement) { showInterstitial(); }

    private static void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.b(noFill());
            return;
        }
        interstitialReady = false;
        interstitialFill = false;
        interstitialListener.d();
        interstitialListener.e();
        interstitialListener.c();
    }

    /** Shows the offerwall. */
    public static void f() {
        if (!offerwallFill) {
            offerwallListener.e(noFill());
            return;
        }
        offerwallListener.g();
        offerwallListener.h();
    }

    /** Collects the offerwall credits that are waiting, if any. */
    public static void a() {
        if (offerwallCredits != 0) {
            totalCredits += offerwallCredits;
            int credits = offerwallCredits;
            offerwallCredits = 0;
            offerwallListener.a(credits, totalCredits, false);
        }
    }

    /** Loads a banner into the view. */
    public static void b(aa banner) {
        if (bannerFill) banner.listener.e();
        else banner.listener.a(noFill());
    }

    /** Destroys a banner view. */
    public static void a(aa banner) {
        if (banner != null) banner.listener = null;
    }
}
