/*
 * Receives banner load results and writes them back into the owning BannerController. Both the
 * success path e() and the failure path a(error) clear loading, set loaded to the outcome, and
 * report that outcome to the adapter in state slot 3.
 */
package com.welletec.android.modules;

class BannerAdListener implements c.g.c.g.b_2 {
    final IronSourceAds.BannerController owner;

    BannerAdListener(final IronSourceAds.BannerController owner) {
        this.owner = owner;
    }

    @Override
    public void e() {
        this.owner.ads.log("AdFramework-IronSource:Banner:onBannerAdLoaded");
        this.owner.loading = false;
        this.owner.loaded = true;
        this.owner.ads.listener.updateAdapterState(IronSourceAdapter.ironSourceIndex, 3, true);
        // This call must follow the flag updates, because onRequestFinished decides between
        // showing and rebuilding by reading loaded.
        this.owner.onRequestFinished();
    }

    @Override
    public void a(final c.g.c.d.b_2 error) {
        this.owner.ads.log("AdFramework-IronSource:Banner:onBannerAdLoadFailed:" + error);
        this.owner.loading = false;

        this.owner.loaded = false;
        this.owner.ads.listener.updateAdapterState(IronSourceAdapter.ironSourceIndex, 3, false);
        this.owner.onRequestFinished();
    }

    @Override
    public void b() {

    }

    @Override
    public void d() {

    }

    @Override
    public void a() {

    }

    @Override
    public void c() {

    }
}
