package com.welletec.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welletec.Game;
import com.welletec.blockycops.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Android delivers the game's scheduled broadcast to the receiver that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void deliver(Intent intent) {
        app.sendBroadcast(intent.setClassName(app, Receiver.class.getName()));
        Game.idle();
    }

    @Test
    public void postsTheGamesNotificationThatOpensTheLauncherWithTheGamesExtras() {
        Bundle info = new Bundle();
        info.putString("reward", "chest");
        deliver(new Intent().putExtra(Receiver.CHANNEL_ID_EXTRA, "daily").putExtra(Receiver.TITLE_EXTRA, "Come back")
                .putExtra(Receiver.TEXT_EXTRA, "Your chest is ready").putExtra(Receiver.ID_EXTRA, 7)
                .putExtra(Receiver.USERINFO_EXTRA, info).putExtra(Receiver.GAME_DEFINED_TAG_EXTRA, "chest-tag")
                .putExtra(Receiver.GAME_DEFINED_ID_EXTRA, 42));

        Notification note = shadowOf(manager).getNotification(7);
        assertEquals("Come back", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your chest is ready", note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.PRIORITY_LOW, note.priority);
        assertEquals(Notification.FLAG_AUTO_CANCEL, note.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals("daily", note.getChannelId());
        assertEquals(app.getColor(0x7f040050), note.color);
        assertEquals(0x7f060089, note.getSmallIcon().getResId());
        assertNotNull(note.getLargeIcon());

        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chest", open.getBundleExtra(Receiver.USERINFO_EXTRA).getString("reward"));
        assertEquals("chest-tag", open.getStringExtra(Receiver.GAME_DEFINED_TAG_EXTRA));
        assertEquals(42, open.getIntExtra(Receiver.GAME_DEFINED_ID_EXTRA, 0));
    }

    @Test
    public void withoutAnIdTheNotificationTakesZeroAndReplacesTheLastOne() {
        deliver(new Intent().putExtra(Receiver.TITLE_EXTRA, "first"));
        deliver(new Intent().putExtra(Receiver.TITLE_EXTRA, "second"));

        assertEquals(1, shadowOf(manager).size());
        Notification note = shadowOf(manager).getNotification(0);
        assertEquals("second", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertFalse(open.hasExtra(Receiver.USERINFO_EXTRA));
        assertFalse(open.hasExtra(Receiver.GAME_DEFINED_TAG_EXTRA));
        assertFalse(open.hasExtra(Receiver.GAME_DEFINED_ID_EXTRA));
    }
}
