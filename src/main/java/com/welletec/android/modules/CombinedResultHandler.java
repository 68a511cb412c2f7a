package com.welletec.android.modules;

import com.welletec.android.modules.DrawableEncodeHelper.EncodedCallback;

/**
 * Sends the two stored values and the encoded result to the string listener as one comma-joined
 * line.
 */
class CombinedResultHandler implements EncodedCallback {
    final PlayGamesModule services;
    final String firstValue;
    final String secondValue;

    CombinedResultHandler(final PlayGamesModule services, final String firstValue, final String secondValue) {
        this.services = services;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onEncoded(String decoded) {
        // Example: "a", "b" and "x" give "a,b,x"; commas inside the values are not escaped.
        String sum = firstValue + "," + secondValue + "," + decoded;
        if(services.stringListener != null) services.stringListener.deliver(sum);
        // The loader is cleared even when no listener is set, so a new load can start.
        services.iconLoader = null;
    }
}
