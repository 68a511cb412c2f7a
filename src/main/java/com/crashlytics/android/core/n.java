/*
 * Shows a non-cancelable prompt dialog built from PromptSettingsData and lets a caller wait for
 * the user's answer. The static factory creates one b_2 and hands it to every button listener it
 * installs. A caller then calls c() to show the dialog and a() to block until b_2.a(boolean)
 * records a decision, after which b() returns that decision.
 */
package com.crashlytics.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import io.fabric.sdk.android.services.settings.PromptSettingsData;

import java.util.concurrent.CountDownLatch;

@SuppressWarnings({"UnnecessaryInterfaceModifier"})
class n {
	private final AlertDialog.Builder b;
	// Shared decision holder; the same instance is passed to each button listener, so whichever
	// listener fires first opens the latch.
	private final b_2 a;

	public static n a(Activity activity,
					  PromptSettingsData promptSettingsData,
					  a_2 listener) {
		final b_2 latch = new b_2();
		final pa promptStrings = new pa(activity, promptSettingsData);

		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		final ScrollView scrollView = a(activity, promptStrings.c());
		final k neutralListener = new k(latch);
		// The neutral button is always added, while the other two depend on the settings flags
		// below. setCancelable(false) keeps the back key from closing the dialog without a button.
		dialog.setView(scrollView).setTitle(promptStrings.e()).setCancelable(false).setNeutralButton(promptStrings.d(), neutralListener);

		if (promptSettingsData.showCancelButton) {
			final l negativeListener = new l(latch);
			dialog.setNegativeButton(promptStrings.b(), negativeListener);
		}
		if (promptSettingsData.showAlwaysSendButton) {
			final m positiveListener = new m(listener, latch);
			dialog.setPositiveButton(promptStrings.a(), positiveListener);
		}

		return new n(dialog, latch);
	}

	private n(AlertDialog.Builder dialog, b_2 decision) {
		this.a = decision;
		this.b = dialog;
	}

	public boolean b() {
		return a.b();
	}

	public void c() {
		b.show();
	}

	private static ScrollView a(Activity activity, String message) {
		float density = activity.getResources().getDisplayMetrics().density;
		// Converts dp to pixels; for example, at density 2.0 the 5 dp padding becomes 10 px.
		int p5 = a(density, 5);
		TextView messageView = new TextView(activity);
		messageView.setAutoLinkMask(Linkify.ALL);
		messageView.setText(message);
		messageView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
		messageView.setPadding(p5, p5, p5, p5);
		messageView.setFocusable(false);
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setPadding(a(density, 14), a(density, 2), a(density, 10), a(density, 12));
		scrollView.addView(messageView);
		return scrollView;
	}

	public void a() {
		a.a();
	}

	private static int a(float density, int dp) {
		// The cast truncates toward zero, so 5 dp at density 1.5 gives 7.5, which becomes 7 px.
		return (int) (dp * density);
	}

	interface a_2 {
		void a(boolean z);
	}

	static class b_2 {
		/**
		 * Stays false until a decision is recorded, so b() reports false if read before the latch
		 * opens.
		 */
		private boolean a = false;
		private final CountDownLatch b = new CountDownLatch(1);

		private b_2() {
		}

		/**
		 * The value is written before countDown, and the latch's happens-before edge makes it
		 * visible to the thread returning from await. With a count of 1, later calls overwrite the
		 * value but cannot block again.
		 */
		void a(boolean shouldSend) {
			this.a = shouldSend;
			this.b.countDown();
		}

		boolean b() {
			return this.a;
		}

		/**
		 * Blocks until the first a(boolean) call. An interrupt is swallowed and the method returns
		 * early, in which case b() may still be false.
		 */
		void a() {
			try {
				this.b.await();
			} catch (InterruptedException ignored) {
			}
		}
	}
}
