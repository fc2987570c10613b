/*
 * Wraps an Intent in a PendingIntent keyed by the notification id, then builds and posts an
 * auto-cancelling notification on one channel named after the app. The channel is created on each
 * post on Android O and later, before notify is called.
 */
package com.mirero.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Posts the app's notifications. */
public class NotificationUtils {

    private static final String CHANNEL_ID = "messages";

    /** Posts text under the app's name with icon; a tap opens intent. id replaces an earlier one. */
    public static void showNotification(Context context, Intent intent, String text, int icon, int id) {
        // Using id as the request code keeps PendingIntents for different ids apart, and
        // FLAG_UPDATE_CURRENT makes a repeat with the same id carry the new intent's extras.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context, pi, text, icon, id);
    }

    public static void showNotification(Context context, PendingIntent pi, String text, int icon, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and there a notification posted to a
        // channel that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel that already exists does not add a second one, so calling this
            // on every post is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Before Android O, NotificationCompat ignores the channel id.
        Notification n = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // A later notify with the same id replaces this notification rather than adding another.
        nm.notify(id, n);
    }
}
