/*
 * Sets up the application process: multidex is enabled as the base context attaches, then onCreate
 * relinks three native libraries and registers app-wide activity lifecycle callbacks.
 */
package com.welletec.blockycops;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.welletec.fatapptrunk.NativeLibraries;
import com.soomla.SoomlaApp;

import java.io.IOException;

public class FatApp extends SoomlaApp
{
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed right after the base context is attached, before classes from secondary dex
		// files are needed.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			NativeLibraries.PerformReLink(getApplicationContext(), "unity", new String[] {"main"});
			NativeLibraries.PerformReLink(getApplicationContext(), "fatapptrunk");
			NativeLibraries.PerformReLink(getApplicationContext(), "fatappads");
		} catch(IOException | PackageManager.NameNotFoundException e) {
			// A failed relink is only logged, and startup still goes on to register the callbacks.
			e.printStackTrace();
		}
		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
	}
}
