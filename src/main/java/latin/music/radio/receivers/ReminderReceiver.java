/*
 * Posts a high-importance notification, through the "reminders" channel, saying a show is starting
 * when its alarm broadcast arrives. The show's title and id come from the intent extras. The id is
 * also the notification id, so a show has at most one notification showing at a time.
 */
package latin.music.radio.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import latin.music.radio.R;

/**
 * Tells the user, when a show's reminder alarm goes off, that the show is starting.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not add a second one, so it is created on
        // every broadcast instead of once ahead of time.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.reminders), NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_reminder)
                .setContentText(context.getString(R.string.reminder_starting, intent.getStringExtra("title")))
                .build();
        // Falls back to 0 when the intent carries no "id" extra.
        notificationManager.notify(intent.getIntExtra("id", 0), notification);
    }
}
