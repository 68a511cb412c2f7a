/*
 * Encoding callback that passes the encoded image to PlayGamesModule.deliverIcon together with the
 * image URI captured at construction, pairing each result with the URI it was made for.
 */
package com.welletec.android.modules;

import android.net.Uri;

import com.welletec.android.modules.DrawableEncodeHelper.EncodedCallback;

class UriResultHandler implements EncodedCallback {
    final Uri uri;
    final PlayGamesModule services;

    UriResultHandler(final PlayGamesModule services, final Uri uri) {
        this.services = services;
        this.uri = uri;
    }

    @Override
    public void onEncoded(String encodedImage) {
        services.deliverIcon(uri, encodedImage);
    }
}
