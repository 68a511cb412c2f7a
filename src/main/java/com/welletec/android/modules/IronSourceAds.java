/*
 * Implements AdBridge by delegating to four inner controllers. SdkController handles setup,
 * InterstitialController and RewardedVideoController handle full-screen ads, and BannerController
 * drives the banner through an idle, requesting and shown state machine. That machine moves on
 * show requests, load callbacks and layout changes of the shared banner host. Each controller
 * reaches the outer instance for logging and for the adapter listener, to which it reports
 * interstitial availability in slot 2, banner load results in slot 3, and banner visibility with
 * height.
 */
package com.welletec.android.modules;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import c.g.c.X;
import com.welletec.fatapptrunk.AppGlobals;

public class IronSourceAds implements AdBridge {
    final RewardedVideoController rewardedVideo = new RewardedVideoController();
    final InterstitialController interstitial = new InterstitialController();
    final SdkController sdk = new SdkController();
    /**
     * The controllers are created as field initializers, so BannerController's constructor
     * registers with the lifecycle registry and the banner host while IronSourceAds is still being
     * constructed.
     */
    final BannerController banner = new BannerController();
    final boolean debugLogging;
    final IronSourceAdapter listener;

    IronSourceAds(final IronSourceAdapter listener, final boolean debugLogging) {
        this.listener = listener;
        this.debugLogging = debugLogging;
    }

    @Override
    public boolean isRewardedPlacementAvailable(final String adId) {
        return !X.a(adId);
    }

    @Override
    public void requestInterstitial() {
        this.interstitial.requestInterstitial();
    }

    @Override
    public void launchRewardedVideo(String adId, String currency, String metadata) {
        this.rewardedVideo.launchRewardedVideo(adId, currency, metadata);
    }

    /**
     * adId is not used; setup goes entirely through SdkController.
     */
    @Override
    public void initialize(String adId) {
        this.sdk.initialize();
    }

    @Override
    public void requestRewardedVideo() {
        this.rewardedVideo.requestRewardedVideo();
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean isInterstitialReady() {
        return this.interstitial.isReady();
    }

    @Override
    public void handleEvent(int eid) {

    }

    @Override
    public void showInterstitial(String currency, String tag) {
        this.interstitial.showInterstitial(currency, tag);
    }

    @Override
    public void openSdkDebugger(String currency) {
        this.sdk.openSdkDebugger();
    }

    @Override
    public boolean isInterstitialPlacementAvailable(String adId) {
        return !X.b(adId);
    }

    @Override
    public void clearEvent(int eid) {

    }

    /**
     * Writes to logcat under the tag FatApp only when debugLogging was set at construction. The
     * controllers and listeners in these files all log through here.
     */
    void log(final String message) {
        if (this.debugLogging) {
            Log.i("FatApp", message);
        }
    }

    /**
     * Clears the show request and rebuilds the view only when the banner is not idle; the state
     * always ends idle.
     */
    void reloadBanner() {
        this.banner.resetBanner();
    }

    /**
     * Preloads a banner without asking to show it. It is skipped while a load is running, a banner
     * is already loaded, or a banner is shown.
     */
    void requestBanner() {
        this.banner.requestBannerIfIdle();
    }

    void showBanner(final boolean bottom) {
        this.banner.showBanner(bottom);
    }

    class SdkController {
        final IronSourceAds ads = IronSourceAds.this;
        final c.g.c.g.T sdkEventListener = new OfferwallListener(this);

        void initialize() {
            X.a();
        }

        void openSdkDebugger() {
            X.f();
        }
    }

    /**
     * Runs the state machine for the single banner view. STATE_IDLE means nothing is shown and no
     * tracked request is outstanding; STATE_REQUESTING means requestBanner ran and
     * onRequestFinished has not yet closed it; STATE_SHOWN means the host was made visible. loaded
     * and loading track the current view's load separately from state, and showRequested records
     * that a caller wants the banner visible, so a finished load shows it at once.
     */
    class BannerController implements View.OnLayoutChangeListener {
        final IronSourceAds ads = IronSourceAds.this;
        final c.g.c.g.b_2 bannerListener = new BannerAdListener(this);
        c.g.c.aa bannerView;
        boolean loaded;
        boolean loading;
        boolean bottomPosition;
        boolean showRequested;
        /**
         * maxHeight and maxWidth hold the largest qualifying size found by measureBanner; they are
         * reset to zero before each measurement.
         */
        int maxHeight = 0;
        int maxWidth = 0;
        private final int STATE_IDLE = 0;
        private final int STATE_REQUESTING = 1;
        private final int STATE_SHOWN = 2;
        private int state = STATE_IDLE;

        BannerController() {
            // Listening to the host's layout is how the banner's real height is learned after it
            // is shown.
            AppGlobals.lifecycleRegistry.register(new BannerLifecycleListener(this, IronSourceAds.this));
            ADFBannerAdView.getBannerView().addOnLayoutChangeListener(this);
        }

        /**
         * Walks the view tree depth first, starting with the host itself. It keeps the largest
         * width and height of any drawing view group that is wider than it is tall and under 500
         * pixels high. Example: a 1080x2000 host is skipped as taller than wide, while a 1080x150
         * child group sets maxHeight to 150 and maxWidth to 1080. Plain views are only logged.
         */
        private void measureBanner(final ViewGroup bannerHost) {
            final int childHeight = bannerHost.getHeight();
            final int childWidth = bannerHost.getWidth();
            if (!bannerHost.willNotDraw() && childHeight < childWidth && childHeight < 500) {
                this.maxHeight = Math.max(this.maxHeight, childHeight);
                this.maxWidth = Math.max(this.maxWidth, childWidth);
            }
            final int childCount = bannerHost.getChildCount();

            for (int idx = 0; idx < childCount; ++idx) {
                final View host = bannerHost.getChildAt(idx);
                if (host instanceof ViewGroup) {
                    measureBanner((ViewGroup) host);
                }
                else {
                    log("AdFramework-IronSource:Banner:Non Viewgroup Item:" + host);
                }
            }
        }

        @Override
        public void onLayoutChange(final View host, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            // Layout changes are ignored unless the host has a positive height and the banner is
            // in STATE_SHOWN.
            final int height = bottom - top;
            if (height > 0) {
                if (this.state == STATE_SHOWN) {
                    // Resize the host to the actual height of the banner content.
                    this.maxHeight = 0;
                    this.maxWidth = 0;
                    log("AdFramework-IronSource:Banner:Reported Height:" + height);
                    measureBanner((ViewGroup) host);

                    log("AdFramework-IronSource:Banner:Recalculated Height:" + this.maxHeight);
                    final LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                            this.maxWidth, this.maxHeight);
                    bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // The host is set to exactly the measured banner size, and that size is
                    // reported to the adapter as showing.
                    host.setLayoutParams(bannerParams);

                    notifyBannerShowing(true, this.bottomPosition, this.maxHeight);
                }
            }
        }

        /**
         * Records the wish to show, then acts by state. If shown at the other edge, the banner is
         * moved. If idle, the position is stored and a loaded banner is shown or a load is
         * started. If requesting, only showRequested changes and onRequestFinished shows the
         * banner later. In that last case the position stays the one stored when the request
         * began.
         */
        void showBanner(final boolean bottom) {
            this.showRequested = true;
            if (this.state == STATE_SHOWN && this.bottomPosition != bottom) {
                // Move the banner to the requested position.
                ADFBannerAdView.setBannerPosition(bottom);
                this.bottomPosition = bottom;
            }
            if (this.state == STATE_IDLE) {
                this.bottomPosition = bottom;
                if (this.loaded) {
                    showLoadedBanner();
                } else {
                    requestBanner();
                }
            }
        }

        /**
         * Acts only in STATE_REQUESTING. On success it shows the banner if a show was asked for;
         * otherwise it stays loaded and idle for a later showBanner. On failure it rebuilds the
         * view without starting a new load.
         */
        final void onRequestFinished() {
            if (this.state == STATE_REQUESTING) {
                this.state = STATE_IDLE;
                if (this.loaded) {
                    if (this.showRequested) {
                        showLoadedBanner();
                    }
                } else {
                    recreateBannerView(true);
                }
            }
        }

        void requestBannerIfIdle() {
            if (!this.loading && !this.loaded && this.state != STATE_SHOWN) {
                requestBanner();
            }
        }

        void resetBanner() {
            this.showRequested = false;
            recreateBannerView(false);
        }

        /**
         * Clearing loaded consumes the shown ad, so a banner that is later reset must load again
         * before it can show.
         */
        private void showLoadedBanner() {
            this.state = STATE_SHOWN;
            ADFBannerAdView.setBannerPosition(this.bottomPosition);
            ADFBannerAdView.showBannerView();
            this.loaded = false;
            // On show success, we wait for resize to determine the height of the banner.
        }

        /**
         * A rebuild happens when the banner is not idle or when forced after a failed load. It
         * hides the host, removes the old view and passes it to X.a, reports the banner hidden
         * with height 0, clears the load flags, and inserts a new view wired to the same listener.
         * An idle call without the force flag keeps the current view and any preloaded banner.
         */
        private void recreateBannerView(final boolean requestBanner) {
            if (this.state != STATE_IDLE || requestBanner) {
                ADFBannerAdView.hideBannerView();
                ADFBannerAdView.getBannerView().removeView(this.bannerView);

                X.a(this.bannerView);
                notifyBannerShowing(false, this.bottomPosition, 0);
                this.loading = false;
                this.loaded = false;
                this.bannerView = BannerFactory.createBannerView(AppGlobals.activity);
                this.bannerView.setBannerListener(this.bannerListener);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.CENTER_HORIZONTAL;
                ADFBannerAdView.getBannerView().addView(this.bannerView, 0,
                        params);
            }
            this.state = STATE_IDLE;
        }

        /**
         * Enters STATE_REQUESTING before checking the flags, so a call made while loading just
         * waits for that load's callback. With a banner already loaded, it shows the banner
         * immediately if a show was asked for, instead of loading again.
         */
        private void requestBanner() {
            this.state = STATE_REQUESTING;
            log("AdFramework-IronSource:Banner:requestBanner");
            if (!this.loading) {
                log("AdFramework-IronSource:Banner:requestBanner:not loading");
                if (!this.loaded) {
                    this.loading = true;
                    log("AdFramework-IronSource:Banner:requestBanner:loadBanner");
                    X.b(this.bannerView);
                }
                else if (this.showRequested) {
                    showLoadedBanner();
                }
            }
        }

        /**
         * Both the measured show in onLayoutChange and the hide during a rebuild reach the adapter
         * through here.
         */
        void notifyBannerShowing(final boolean showing, final boolean bottomLocation, final int heightDP) {
            log("AdFramework-IronSource:Banner:onBannerAdShowing:" + (showing ? "Yes" : "No") + " with height:" + heightDP);
            listener.onBannerShowing(showing, bottomLocation, heightDP);
        }
    }

    /**
     * pending marks that showInterstitial was called and is read by the show-fail runnable.
     * showing is set by the show-success runnable and reported on close. requestInterstitial
     * clears both; the close path calls it one second after closing.
     */
    class InterstitialController {
        final IronSourceAds ads = IronSourceAds.this;
        final c.g.c.g.o interstitialListener = new InterstitialListener(this);
        boolean pending;
        boolean showing;

        void requestInterstitial() {
            this.pending = false;
            this.showing = false;
            log("AdFramework-ironSource:requestInterstitial:Interstitial request");
            X.d();
        }

        /**
         * address is not used. A non-empty tag selects X.d(tag), an empty one selects X.e(), and
         * availability is then reported as false.
         */
        void showInterstitial(final String address, final String tag) {
            this.pending = true;
            this.showing = false;
            if (tag.length() > 0) {
                X.d(tag);
            } else {
                X.e();
            }

            notifyAvailable(false);
        }

        boolean isReady() {
            return X.b();
        }

        /**
         * Adapter slot 2 holds interstitial availability; it is updated on ready, on load failure
         * and on each show.
         */
        final void notifyAvailable(final boolean available) {
            listener.updateAdapterState(IronSourceAdapter.ironSourceIndex,
                    2, available);
        }
    }

    class RewardedVideoController {
        final IronSourceAds ads = IronSourceAds.this;
        final c.g.c.g.aa rewardedListener = new RewardedVideoListener(this);
        boolean pending;
        c.g.c.f.l reward;

        /**
         * Starts no load itself; it posts RewardStartRunnable only when X.c() returns true.
         */
        void requestRewardedVideo() {
            log("AdFramework-ironSource:requestAvailability:RewardedVideo auto");
            if (X.c()) {
                AppGlobals.mainHandler.post(new RewardStartRunnable(this));
            }
        }

        /**
         * address and placementId are not used. Empty metadata selects X.g(), otherwise X.e is
         * called with the metadata. When X.c() is false, RewardHideRunnable is posted instead.
         * pending is cleared on every launch, and reward is cleared only when a launch proceeds.
         */
        void launchRewardedVideo(final String address, final String placementId, final String metadata) {
            final String stringData;
            if (metadata.length() > 0) {
                stringData = metadata;
            } else {
                stringData = null;
            }
            this.pending = false;
            if (X.c()) {
                this.reward = null;
                if (stringData == null) {
                    X.g();
                }
                else {
                    X.e(stringData);
                }
                log("AdFramework-ironSource:launchRewardedVideoWithCurrency:RewardedVideo auto");
            } else {
                AppGlobals.mainHandler.post(new RewardHideRunnable(this));
                log("AdFramework-ironSource:launchRewardedVideoWithCurrency:Unavailable");
            }
        }
    }
}
