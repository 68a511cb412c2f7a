package com.welletec.android.modules;

/**
 * Bridge between the app and an ad provider, keyed by ad unit or placement id.
 */
public interface AdBridge {
	boolean isRewardedPlacementAvailable(String adId);

	void requestInterstitial();

	void launchRewardedVideo(String adId, String currency, String metadata);

	void initialize(String adId);

	void requestRewardedVideo();

	void prepare();

	boolean isInterstitialReady();

	void handleEvent(int eid);

	void showInterstitial(String currency, String tag);

	void openSdkDebugger(String currency);

	boolean isInterstitialPlacementAvailable(String adId);

	void clearEvent(int eid);
}
