package com.welletec.android.modules;

import com.welletec.android.modules.DrawableEncodeHelper.EncodedCallback;

/**
 * Sends the player id, the player name and the encoded icon to the string listener as one
 * comma-joined line.
 */
class CombinedResultHandler implements EncodedCallback {
    final PlayGamesModule services;
    final String playerId;
    final String playerName;

    CombinedResultHandler(final PlayGamesModule services, final String playerId, final String playerName) {
        this.services = services;
        this.playerId = playerId;
        this.playerName = playerName;
    }

    @Override
    public void onEncoded(String encodedIcon) {
        // Example: "a", "b" and "x" give "a,b,x"; commas inside the values are not escaped.
        String line = playerId + "," + playerName + "," + encodedIcon;
        if(services.stringListener != null) services.stringListener.deliver(line);
        // The loader is cleared even when no listener is set, so a new load can start.
        services.iconLoader = null;
    }
}
