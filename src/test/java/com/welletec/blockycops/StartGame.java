package com.welletec.blockycops;

import com.welletec.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric boots the app from its manifest (FatApp, then LauncherActivity, which
 * opens UnityPlayerActivity), then the engine's start-up call runs, and what the stand-ins
 * received is printed. Run it with
 * mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        // Boots the app and runs the engine's start-up call.
        UnityPlayerActivity player = Game.start();
        Game.print("ReLinker");
        // With the three launch flags checked in AppStartTest, this prints 0x10018000 (0x10000000
        // | 0x8000 | 0x10000).
        System.out.println("LauncherActivity opened " + player.getClass().getSimpleName()
                + " (intent flags 0x" + Integer.toHexString(player.getIntent().getFlags()) + ")");
        Game.print("Unity", "native");
    }
}
