/*
 * Sends explicit broadcasts to Receiver and inspects what it posts. Each notification is read back
 * from the shadow NotificationManager. The intent it opens is unwrapped from its content
 * PendingIntent. The tests check the notification's fields, that extras carry over per
 * notification id, and that a missing id falls back to 0.
 */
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
        // setClassName makes the broadcast explicit for Receiver. idle then runs the delivery so
        // the notification exists when read.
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

        // ID_EXTRA becomes the notification id.
        Notification note = shadowOf(manager).getNotification(7);
        assertEquals("Come back", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is read from EXTRA_BIG_TEXT, so it is set as big-text content.
        assertEquals("Your chest is ready", note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.PRIORITY_LOW, note.priority);
        // Masking tests only the auto-cancel bit, whatever other flags are set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, note.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals("daily", note.getChannelId());
        // Color and small icon are compared against fixed generated resource ids, so they must
        // stay in step with the resource table.
        assertEquals(app.getColor(0x7f040050), note.color);
        assertEquals(0x7f060089, note.getSmallIcon().getResId());
        assertNotNull(note.getLargeIcon());

        // getSavedIntent reads the intent wrapped inside the PendingIntent.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chest", open.getBundleExtra(Receiver.USERINFO_EXTRA).getString("reward"));
        assertEquals("chest-tag", open.getStringExtra(Receiver.GAME_DEFINED_TAG_EXTRA));
        assertEquals(42, open.getIntExtra(Receiver.GAME_DEFINED_ID_EXTRA, 0));
    }

    private Intent opens(int id) {
        // The intent that the notification with this id opens.
        return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
    }

    @Test
    public void eachNotificationOpensWithItsOwnExtras() {
        Bundle bank = new Bundle();
        bank.putString("mission", "bank");
        Bundle jail = new Bundle();
        jail.putString("mission", "jail");
        deliver(new Intent().putExtra(Receiver.ID_EXTRA, 31).putExtra(Receiver.USERINFO_EXTRA, bank)
                .putExtra(Receiver.GAME_DEFINED_ID_EXTRA, 8));
        deliver(new Intent().putExtra(Receiver.ID_EXTRA, 32).putExtra(Receiver.USERINFO_EXTRA, jail)
                .putExtra(Receiver.GAME_DEFINED_ID_EXTRA, 9));
        // No ID_EXTRA, so this one is posted as notification 0.
        deliver(new Intent().putExtra(Receiver.TEXT_EXTRA, "no title, no id"));

        // Each id keeps its own extras: the second post did not overwrite the first one's pending
        // intent.
        assertEquals("bank", opens(31).getBundleExtra(Receiver.USERINFO_EXTRA).getString("mission"));
        assertEquals(8, opens(31).getIntExtra(Receiver.GAME_DEFINED_ID_EXTRA, 0));
        assertEquals("jail", opens(32).getBundleExtra(Receiver.USERINFO_EXTRA).getString("mission"));
        assertEquals(9, opens(32).getIntExtra(Receiver.GAME_DEFINED_ID_EXTRA, 0));
        // Extras not sent in the broadcast are absent from the opened intent.
        assertFalse(opens(0).hasExtra(Receiver.USERINFO_EXTRA));
        assertFalse(opens(0).hasExtra(Receiver.GAME_DEFINED_ID_EXTRA));
    }

    @Test
    public void withoutAnIdTheNotificationTakesZeroAndReplacesTheLastOne() {
        deliver(new Intent().putExtra(Receiver.TITLE_EXTRA, "first").putExtra(Receiver.GAME_DEFINED_TAG_EXTRA, "old"));
        deliver(new Intent().putExtra(Receiver.TITLE_EXTRA, "second").putExtra(Receiver.GAME_DEFINED_TAG_EXTRA, "new"));

        // Both posts used id 0, so the second replaced the first.
        assertEquals(1, shadowOf(manager).size());
        Notification note = shadowOf(manager).getNotification(0);
        assertEquals("second", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = opens(0);
        assertFalse(open.hasExtra(Receiver.USERINFO_EXTRA));
        // The content intent is replaced as well, carrying the newer tag.
        assertEquals("new", open.getStringExtra(Receiver.GAME_DEFINED_TAG_EXTRA));
        assertFalse(open.hasExtra(Receiver.GAME_DEFINED_ID_EXTRA));
    }
}
