/*
 * Ia report backed by a fixed array of files, whose first file supplies the primary file and the
 * file name. Headers start as a copy of Ja.a and are exposed read-only. remove() deletes every
 * file and ignores each delete result.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("NullableProblems")
class ra implements Ia {
	private final Map<String, String> b;
	private final String c;
	private final File[] a;

	public ra(String identifier, File[] files) {
		this.a = files;
		this.b = new HashMap<>(Ja.a);
		this.c = identifier;
	}

	@Override
	public Map<String, String> a() {
		return Collections.unmodifiableMap(b);
	}

	@Override
	public String b() {
		return c;
	}

	@Override
	public File c() {
		// Assumes a non-empty array; an empty one throws ArrayIndexOutOfBoundsException here and
		// in getFileName.
		return a[0];
	}

	@Override
	public File[] d() {
		return a;
	}

	@Override
	public String getFileName() {
		return a[0].getName();
	}

	@Override
	public Ia.a_2 getType() {
		return Ia.a_2.JAVA;
	}

	@Override
	public void remove() {
		for (File file : a) {
			Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
			//noinspection ResultOfMethodCallIgnored
			file.delete();
		}
	}
}
