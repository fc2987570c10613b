/*
 * Turns the alarm broadcasts scheduled by SetAlarmTime into visible notifications. For the start
 * action it reads the message text and a numeric id from the extras. It then builds an
 * auto-cancelling notification with sound and vibration that opens MainEntrance with the same
 * text, and posts it under that id. The end action is matched but does nothing.
 */
package com.calvotor.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calvotor.app.MainEntrance;
import com.calvotor.app.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_NOTIFICATION_START".equals(action)) {

            String content = intent.getStringExtra(SetAlarmTime.WANDA_NOTIFICATION_CONTENT);
            // The id defaults to 0 when the extra is missing. It serves both as the PendingIntent
            // request code and as the notification id. Alarms with different ids therefore get
            // separate notifications and tap targets, while a repeated id replaces the earlier
            // notification.
            int ID = intent.getIntExtra(SetAlarmTime.WANDA_NOTIFICATION_CONTENT_ID, 0);
            NotificationCompat.Builder mNotification = new NotificationCompat.Builder(context);
            mNotification.setSmallIcon(R.drawable.icon)
                    .setContentTitle(context.getResources().getString(
                                             R.string.cinema_notification_message_title));
            mNotification.setAutoCancel(true);
            mNotification.setContentText(content);
            mNotification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            // 首先来一个PendingIntent
            PendingIntent mPendingIntent = PendingIntent.getActivity(
                    context,
                    ID,
                    new Intent(context, MainEntrance.class).putExtra(SetAlarmTime.WANDA_NOTIFICATION_CONTENT,
                            content),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // 将这个PendingIntent加到notification上
            mNotification.setContentIntent(mPendingIntent);
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(ID, mNotification.build());
        } else if ("com.calvotor.app.receiver.AlarmReceiver.ACTION_PUSH_END".equals(action)) {

        }
    }
}
