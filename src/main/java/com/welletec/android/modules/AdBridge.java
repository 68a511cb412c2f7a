package com.welletec.android.modules;

/**
 * Bridge between the app and an ad provider, keyed by id or placement key.
 */
public interface AdBridge {
	void logEvent(String key, String value, String extra);

	void setValue(String key, String value);

	void show(int id);

	void initialize();

	boolean isAvailable(String key);

	void showPlacement(String key);

	void resume();

	void hide(int id);

	void pause();

	void hidePlacement(String key);

	boolean isReady();

	boolean isLoaded(String key);
}
