/*
 * Callable that, when the owner's p() gives a session id and the pending set is non-empty, passes
 * the set's first file with the context and id to W.access$22300. It then passes the whole set to
 * W.access$22400 whether or not that happened, and returns true.
 */
package com.crashlytics.android.core;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;
import java.util.concurrent.Callable;

class y implements Callable<Boolean> {
	final W b;
	final da a;

	y(W owner, da pendingFiles) {
		this.b = owner;
		this.a = pendingFiles;
	}

	@Override
	public Boolean call() throws IOException {
		final TreeSet<File> pendingFiles = this.a.a;
		final String lastSessionId = b.p();

		if (!(lastSessionId == null || pendingFiles.isEmpty())) {

			// TreeSet.first() gives the lowest file in the set's ordering.
			final File firstFile = pendingFiles.first();

			if (firstFile != null) {
				W.access$22300(b, b.j.getContext(), firstFile,
							   lastSessionId);
			}
		}

		W.access$22400(b, pendingFiles);
		return true;
	}
}
