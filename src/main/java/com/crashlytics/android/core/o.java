/*
 * a() reads index 10 of a two-element array, which throws ArrayIndexOutOfBoundsException before
 * the log call.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;

public class o {
	@SuppressWarnings("UnusedDeclaration")
	public void a() {
		final int[] array = new int[2];
		final int v = array[10];
		Fabric.getLogger().d("CrashlyticsCore", "Out of bounds value: " + v);
	}
}
