/*
 * Turns a broadcast into a posted notification. onReceive reads the id, title, text and channel
 * extras. It copies the optional user-info bundle, tag and game id extras onto the app's launch
 * intent, wraps that intent in a PendingIntent, and builds the notification with helpers chosen by
 * SDK level. Any exception along the way is caught and its stack trace printed, and in that case
 * no notification is posted.
 */
package com.welletec.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.Keep;

public class Receiver extends BroadcastReceiver {

    /**
     * The first four keys are read from the broadcast. USERINFO, the tag and the game id are
     * copied onto the launch intent under the same keys.
     */
    @Keep
    public static final String CHANNEL_ID_EXTRA = "com.welletec.notifications.ChannelId";
    @Keep
    public static final String TITLE_EXTRA = "com.welletec.notifications.Title";
    @Keep
    public static final String TEXT_EXTRA = "com.welletec.notifications.Text";
    @Keep
    public static final String ID_EXTRA = "com.welletec.notifications.Id";
    @Keep
    public static final String USERINFO_EXTRA = "com.welletec.notifications.UserInfo";

    @Keep
    public static final String GAME_DEFINED_TAG_EXTRA = "com.welletec.notifications.TagFromGame";

    @Keep
    public static final String GAME_DEFINED_ID_EXTRA = "com.welletec.notifications.IdFromGame";

    @Override
    public void onReceive(Context context, Intent intent) {


        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final Resources res = context.getResources();
            final ApplicationInfo app = context.getApplicationInfo();
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            // The large icon is decoded from the application's own icon resource.
            Bitmap icon = BitmapFactory.decodeResource(res, app.icon);


            // A missing id gives 0. The same id serves as the PendingIntent request code and as
            // the notification id, so a later broadcast with the same id replaces the notification
            // already shown.
            int id = intent.getIntExtra(ID_EXTRA, 0);
            CharSequence title = intent.getCharSequenceExtra(TITLE_EXTRA);
            CharSequence text = intent.getCharSequenceExtra(TEXT_EXTRA);

            // The returned icon does not depend on the intent.
            int smallIconIdentifier = SmallIconResolver.getSmallIcon(intent);
            String channelId = intent.getStringExtra(CHANNEL_ID_EXTRA);

            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            // Each extra is copied only when present, so the launched activity sees no key at all
            // for an absent value.
            if (intent.hasExtra(USERINFO_EXTRA)) {
                launchIntent.putExtra(USERINFO_EXTRA, intent.getBundleExtra(USERINFO_EXTRA));
            }

            if (intent.hasExtra(GAME_DEFINED_TAG_EXTRA)) {
                launchIntent.putExtra(GAME_DEFINED_TAG_EXTRA, intent.getStringExtra(GAME_DEFINED_TAG_EXTRA));
            }

            if (intent.hasExtra(GAME_DEFINED_ID_EXTRA)) {
                launchIntent.putExtra(GAME_DEFINED_ID_EXTRA, intent.getIntExtra(GAME_DEFINED_ID_EXTRA, 0));
            }

            // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent for this request code
            // but swaps in the new extras.
            PendingIntent pending = PendingIntent.getActivity(context, id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // setAutoCancel removes the notification when the user taps it.
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(smallIconIdentifier)
                    .setLargeIcon(icon)
                    .setContentIntent(pending)
                    .setAutoCancel(true);


            // Notification channels exist from API 26. If the channel extra is absent, null is
            // passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applyChannelId(builder, channelId);
            }

            // Resources.getColor with a Theme argument exists only from API 23. The one-argument
            // form is used on API 21 and 22, and below 21 no color is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.applyColor(res, builder);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.applyLegacyColor(res, builder);
            }

            // Below API 21 neither the big-text style nor the low priority is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.applyBigText(builder, text);
            }

            Notification notification;
            // build() exists from API 16, and older releases use getNotification() instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = this.buildNotification(builder);
            } else {
                notification = this.buildLegacyNotification(builder);
            }

            nm.notify(id, notification);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyLegacyColor(Resources res, Notification.Builder builder) {
        builder.setColor(res.getColor(R$color.fatapp_local_notfn_color));
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void applyColor(Resources res, Notification.Builder builder) {
        builder.setColor(res.getColor(R$color.fatapp_local_notfn_color, null));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyBigText(Notification.Builder builder, CharSequence text) {
        builder.setPriority(Notification.PRIORITY_LOW);
        Notification.BigTextStyle style = new Notification.BigTextStyle().bigText(text);
        builder.setStyle(style);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification(Notification.Builder builder) {
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private Notification buildLegacyNotification(Notification.Builder builder) {
        return builder.getNotification();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void applyChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }


}
