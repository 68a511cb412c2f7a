/*
 * Drives IronSourceAdapter through AdapterBase's private dispatchCall and checkAdapterFlag by
 * reflection, as the engine does, and idles the main looper after each call so that posted work
 * has run before anything is checked. Each test begins with Game.start, which resets the static
 * state carried over in the shared sandbox and runs the engine start-up, and then clears the log.
 * Results are read from log lines under the "native" tag and from fields on X. Timed behaviour,
 * such as the re-request after an interstitial and the wait for a reward, is checked by advancing
 * the looper clock with later.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welletec.Game;
import com.welletec.blockycops.UnityPlayerActivity;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.UnityPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import c.g.c.X;
import c.g.c.aa;
import c.g.c.f.l;

/** The engine drives the ad framework as over JNI: dispatchCall and checkAdapterFlag. */
@RunWith(RobolectricTestRunner.class)
public class AdFrameworkTest {
    /**
     * Adapter entries for init code 0, each a name and two strings; the APPKEY of the ironsource
     * entry reappears in the first init report and in X.appKey, and an array holding only OTHER
     * fills nothing.
     */
    private static final String[] OTHER = {"other", "k", "id"}, IRONSOURCE = {"ironsource", "APPKEY", "ADID"};
    private UnityPlayerActivity activity;
    /**
     * A new adapter for each test, so flag(0, "p") reads false until init has run on this
     * instance.
     */
    private IronSourceAdapter adapter;

    @Before
    public void start() {
        // Game.start launches the player activity and runs UnityPlugin.initialize off the main
        // thread, so the activity, the globals and the banner layer exist before the adapter is
        // used.
        activity = Game.start();
        adapter = new IronSourceAdapter();
        // Clears what start-up logged, so that the first reports() call in a test holds only that
        // test's lines.
        Game.clearLog();
    }

    /**
     * The varargs params arrive as dispatchCall's Object[] argument; idling afterwards runs
     * whatever the call posted, so its reports are already logged when the test looks.
     */
    private void call(int code, Object... params) throws Exception {
        Method dispatch = AdapterBase.class.getDeclaredMethod("dispatchCall", int.class, Object[].class);
        dispatch.setAccessible(true);
        dispatch.invoke(adapter, code, params);
        Game.idle();
    }

    private boolean flag(Object... params) throws Exception {
        Method check = AdapterBase.class.getDeclaredMethod("checkAdapterFlag", int.class, Object[].class);
        check.setAccessible(true);
        // Always asks flag code 9, and the params choose what is checked: (0, "p") is false before
        // init, while (1, "p"), (2, "p") and (3, "p") read true after it.
        return (Boolean) check.invoke(adapter, 9, params);
    }

    /** The reports that reached the native side since the last call, without its two queries. */
    private List<String> reports() {
        // Drops lines by suffix only, so a code 6 or code 7 line with a non-null payload is still
        // kept.
        List<String> lines = Game.log("native").stream()
                .filter(line -> !line.endsWith("(6,null)") && !line.endsWith("(7,null)")).collect(Collectors.toList());
        // Clearing after each read means each call returns only what arrived since the previous
        // one; tests also call it just to throw lines away.
        Game.clearLog();
        return lines;
    }

    private void init() throws Exception {
        // The same init that the first test checks in full, with consent TRUE; its two reports are
        // discarded.
        call(0, new Object[] {OTHER, IRONSOURCE}, Boolean.TRUE);
        reports();
    }

    /** The banner placement layer over the player, in the activity's content frame. */
    private LinearLayout layer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the player's container, and child 1 of that is the
        // placement layer, whose own child 0 is a filler view before any banner is shown.
        return (LinearLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private void later(int millis) {
        // idleFor moves the looper clock forward and runs delayed posts that fall due within the
        // span, whereas Game.idle runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initStartsTheIronSourceSlotAndHandsTheSdkWhatItNeeds() throws Exception {
        // False before init, so the flag depends on init having run and not on the params alone.
        assertFalse(flag(0, "p"));
        call(0, new Object[] {OTHER, IRONSOURCE}, Boolean.TRUE);

        // Init resumes the SDK, logged under "IronSource", and sends two reports for slot 1: first
        // the app key, then the Succeeded status.
        assertTrue(Game.log("IronSource").contains("onResume"));
        assertEquals(Arrays.asList("AdapterBase.c(0,[1, 1, APPKEY])", "AdapterBase.c(0,[1, 3, Succeeded])"), reports());
        assertEquals("APPKEY", X.appKey);
        assertTrue(X.consent);
        assertTrue(X.rewardedListener instanceof RewardedVideoListener);
        assertTrue(X.interstitialListener instanceof InterstitialListener);
        assertTrue(X.offerwallListener instanceof OfferwallListener);
        // The banner host already holds an aa child after init, before any banner has been
        // requested.
        assertTrue(ADFBannerAdView.getBannerView().getChildAt(0) instanceof aa);
        Game.fromEngine(() -> UnityPlugin.dispatchFocus(true));
        assertTrue(Game.log("IronSource").contains("onPause"));

        // After init, flag codes 1 to 3 for placement "p" all read true.
        assertTrue(flag(1, "p"));
        assertTrue(flag(2, "p"));
        assertTrue(flag(3, "p"));
    }

    @Test
    public void withoutAnIronSourceEntryNothingIsFilledAndLaterCallsDoNothing() throws Exception {
        // With only the OTHER entry, init, banner show (6), hide (7) and resume (10) send no
        // reports, and flag 3 stays false.
        call(0, new Object[] {OTHER}, Boolean.FALSE);
        call(6, Boolean.TRUE);
        call(7);
        call(10);
        assertEquals(Arrays.asList(), reports());
        assertFalse(flag(3, "p"));
    }

    @Test
    public void showRequestsBeforeInitReportNotFinished() throws Exception {
        // The first parameter is the slot: 1 for ironsource, matching its index in the init array
        // and the leading 1 in later reports. Before init, show requests (code 2) for slot 0 are
        // each answered with a false code 2 report.
        call(2, 0, 1, "ad", "coins", "");
        call(2, 0, 2, "", "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[false])", "AdapterBase.c(2,[false])"), reports());
    }

    @Test
    public void interstitialLoadsShowsClosesAndIsRequestedAgain() throws Exception {
        init();
        // A load (code 1) of slot 1, type 2, while nothing fills: the load reports false, and so
        // does the show that follows.
        call(1, 1, 2);
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 2, false])"), reports());
        call(2, 1, 2, "", "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[false])"), reports());

        // With X.interstitialFill set, the load reports true; showing at placement level_end first
        // reports the slot as not loaded and then the show as true.
        X.interstitialFill = true;
        call(1, 1, 2);
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 2, true])"), reports());
        call(2, 1, 2, "", "level_end");
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 2, false])", "AdapterBase.c(2,[true])"), reports());
        // After 1000 ms of looper time another load report for the same slot arrives, so the
        // interstitial is requested again once it has been shown.
        later(1000);
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 2, false])"), reports());
    }

    @Test
    public void rewardedVideoRewardsThenCloses() throws Exception {
        init();
        // Rewarded type 1 with no fill: the load is not checked, and the show reports false.
        call(1, 1, 1);
        call(2, 1, 1, "ad", "coins", "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[false])"), reports());

        // Once X.rewardedFill holds a reward, the load reports true, and the show reports true
        // followed by a code 4 report of 1.0 with "coins", the currency passed to show, not the
        // "Coins" in the fill.
        X.rewardedFill = new l("DefaultRewardedVideo", "Coins", 5);
        call(1, 1, 1);
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 1, true])"), reports());
        call(2, 1, 1, "ad", "coins", "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[true])", "AdapterBase.c(4,[1.0, coins, null, false])"), reports());
    }

    @Test
    public void aCloseBeforeTheRewardWaitsForItThenReportsNothingEarned() throws Exception {
        // The show reports are dropped; a close with no reward yet sends nothing at 1999 ms of
        // looper time, and at 2000 ms it sends the show result and a code 4 report of 0.0 for
        // gems.
        init();
        call(2, 1, 1, "ad", "gems", "");
        reports();
        X.rewardedListener.onRewardedVideoAdClosed();
        Game.idle();
        later(1999);
        assertEquals(Arrays.asList(), reports());
        later(1);
        assertEquals(Arrays.asList("AdapterBase.c(2,[true])", "AdapterBase.c(4,[0.0, gems, null, false])"), reports());

        // A reward that arrives after the close but within the wait is reported at once with 1.0,
        // and a further 2000 ms brings no second report.
        X.rewardedListener.onRewardedVideoAdClosed();
        Game.idle();
        X.rewardedListener.a(new l("DefaultRewardedVideo", "Gems", 2));
        Game.idle();
        assertEquals(Arrays.asList("AdapterBase.c(2,[true])", "AdapterBase.c(4,[1.0, gems, null, false])"), reports());
        later(2000);
        assertEquals(Arrays.asList(), reports());
    }

    @Test
    public void offerwallShowsAndCreditsComeBackAsAFlag() throws Exception {
        init();
        // Offerwall type 0: show reports false until X.offerwallFill is set, then true.
        call(2, 1, 0, "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[false])"), reports());
        X.offerwallFill = true;
        call(2, 1, 0, "");
        assertEquals(Arrays.asList("AdapterBase.c(2,[true])"), reports());

        // Code 3 asks for the offerwall credits; with X.offerwallCredits at 5 the answer comes
        // back as a code 9 report [5, 5, false].
        X.offerwallCredits = 5;
        call(3, 1, "");
        assertEquals(Arrays.asList("AdapterBase.c(9,[5, 5, false])"), reports());
    }

    @Test
    public void bannerShowsWithItsHeightHidesAndIsRequestedOnResume() throws Exception {
        init();
        LinearLayout layer = layer();
        // Banner show (code 6) with TRUE, then 100 ms: the host becomes child 1 of the layer, a
        // load report follows, and a code 8 report ends with 50 dp in pixels, truncated by the int
        // cast (50 at density 1.0, 100 at 2.0).
        X.bannerFill = true;
        call(6, Boolean.TRUE);
        later(100);
        View host = ADFBannerAdView.getBannerView();
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        assertSame(layer, host.getParent());
        assertSame(host, layer.getChildAt(1));
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 3, true])", "AdapterBase.c(8,[true, true, " + height + "])"), reports());

        // Hiding (code 7) detaches the host, replaces its child view and reports false with a
        // height of 0.
        View shown = ADFBannerAdView.getBannerView().getChildAt(0);
        call(7);
        assertEquals(null, host.getParent());
        assertFalse(shown == ADFBannerAdView.getBannerView().getChildAt(0));
        assertEquals(Arrays.asList("AdapterBase.c(8,[false, true, 0])"), reports());

        // Resume (code 10) requests a banner again, and the load report is true, but the host is
        // not put back into the layer.
        call(10);
        assertEquals(Arrays.asList("AdapterBase.c(1,[1, 3, true])"), reports());
        assertEquals(null, host.getParent());
    }

    @Test
    public void consentPersonalisationAndIntegrationCheckReachTheSdk() throws Exception {
        init();
        // Code 12 sets consent; code 11 sets personalisation and also stores 1 or 0 under
        // SHARED_CONSENT_STATUS, where the default of -1 would show that nothing was written.
        call(12, Boolean.TRUE);
        assertTrue(X.consent);
        call(11, Boolean.TRUE);
        assertTrue(X.personalized);
        assertEquals(1, activity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE).getInt("SHARED_CONSENT_STATUS", -1));
        call(11, Boolean.FALSE);
        assertFalse(X.personalized);
        assertEquals(0, activity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE).getInt("SHARED_CONSENT_STATUS", -1));
        // Code 8 runs the SDK's integration check with the player activity, logged by its simple
        // class name, and leaves AppGlobals.activity pointing at that activity.
        call(8);
        assertTrue(Game.log("IronSource").contains("validateIntegration(UnityPlayerActivity)"));
        assertSame(activity, AppGlobals.activity);
    }

    @Test
    public void bannerPlacementPutsBannerAndSpacerAtTheirEdge() {
        // Needs no init, because the layer and the banner host exist after start-up; showing puts
        // the banner after the filler and a spacer after it, and setBannerPosition(true) reorders
        // them to spacer, banner, filler.
        LinearLayout layer = layer();
        View filler = layer.getChildAt(0), banner = ADFBannerAdView.getBannerView();
        ADFBannerAdView.showBannerView();
        assertEquals(Arrays.asList(filler, banner), Arrays.asList(layer.getChildAt(0), layer.getChildAt(1)));
        View spacer = layer.getChildAt(2);

        ADFBannerAdView.setBannerPosition(true);
        assertEquals(Arrays.asList(spacer, banner, filler), Arrays.asList(layer.getChildAt(0), layer.getChildAt(1), layer.getChildAt(2)));

        // While hidden, only the filler stays, and changing the position adds nothing; the next
        // show uses the new position, false, and gives filler, banner, spacer.
        ADFBannerAdView.hideBannerView();
        assertEquals(1, layer.getChildCount());
        ADFBannerAdView.setBannerPosition(false);
        assertEquals(1, layer.getChildCount());
        ADFBannerAdView.showBannerView();
        assertEquals(Arrays.asList(filler, banner, spacer), Arrays.asList(layer.getChildAt(0), layer.getChildAt(1), layer.getChildAt(2)));
    }
}
