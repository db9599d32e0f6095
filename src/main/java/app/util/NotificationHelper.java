/*
 * Prepares notification builders for Android 8.0 and later by creating a low-importance channel
 * with id "1", named after the application class's simple name, and assigning that id to the
 * builder. The two overloads do the same work for the framework Notification.Builder and the
 * support-library NotificationCompat.Builder. On older versions the builder is returned unchanged.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mitara.common.BaseApplication;

public class NotificationHelper {

    public Notification.Builder setupChannel(final Notification.Builder builder) {
        // The manager is fetched before the version check, so BaseApplication.getInstance() must
        // be non-null on every version.
        NotificationManager manager = (NotificationManager)
                BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0以上
            NotificationChannel channel = new NotificationChannel("1",
                    BaseApplication.getInstance().getClass().getSimpleName(),
                    NotificationManager.IMPORTANCE_LOW);
            // Creating a channel whose id already exists keeps the existing channel rather than
            // adding a second one, so calling this repeatedly is harmless.
            manager.createNotificationChannel(channel);
            builder.setChannelId("1");
        }
        return builder;
    }

    public NotificationCompat.Builder setupChannel(final NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager)
                BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0以上
            NotificationChannel channel = new NotificationChannel("1",
                    BaseApplication.getInstance().getClass().getSimpleName(),
                    NotificationManager.IMPORTANCE_LOW);
            // The same channel id "1" is shared with the other overload, so both builder types
            // post to one channel.
            manager.createNotificationChannel(channel);
            builder.setChannelId("1");
        }
        return builder;
    }
}
