// Stand-in for the support library's NotificationCompat: builder and styles hand on to the
// framework's Notification.Builder.
package android.support.v4.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class z {

    public static class d {
        private static final String CHANNEL = "default";
        private final Notification.Builder builder;

        public d(Context context) {
            // On API 26 and above this stub creates a channel with id default and builds on it;
            // the support library's NotificationCompat.Builder(Context) creates no channel.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
        }

        /** Small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Ticker. */
        public d c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** When. */
        public d a(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Auto cancel. */
        public d a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Sound. */
        public d a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public d a(b_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public d a(f style) {
            builder.setStyle(style.style);
            return this;
        }

        /** Large icon. */
        public d a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }

    /** Big picture style. */
    public static class b_2 {
        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public b_2 a(CharSequence title) {
            style.setBigContentTitle(title);
            return this;
        }

        public b_2 b(CharSequence summary) {
            style.setSummaryText(summary);
            return this;
        }

        public b_2 a(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }
    }

    /** Big text style. */
    public static class f {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public f a(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
