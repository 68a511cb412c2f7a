/*
 * Starts a background encoding of a drawable into a Base64 PNG string and hands the result, which
 * may be null, to a callback.
 */
package com.welletec.android.modules;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

class DrawableEncodeHelper {
    interface EncodedCallback {
        void onEncoded(@Nullable String encodedImage);
    }

    static void encodeAsync(final Drawable drawable, final EncodedCallback callback) {
        new DrawableEncoder(drawable, callback).execute();
    }
}
