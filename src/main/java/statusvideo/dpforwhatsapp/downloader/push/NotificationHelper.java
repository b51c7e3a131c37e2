/*
 * Builds and posts notifications from a title, message, timestamp and target intent.
 * showNotificationWithImage is the entry point and wraps the intent in a PendingIntent. If the
 * image URL looks like a web URL, it downloads the bitmap on the calling thread and posts through
 * showBigPictureNotification under id 101. Otherwise it posts through showBigTextNotification
 * under id 100. Both paths pass the timestamp through parseDateToMillis to the builder.
 * isAppInBackground and playNotificationSound can also be called on their own.
 */
package statusvideo.dpforwhatsapp.downloader.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.a.z;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import statusvideo.dpforwhatsapp.downloader.R;

public class NotificationHelper {

    private static String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Used for resources, system services and the pending intent, and so needs to stay valid while
     * notifications are built.
     */
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts under the fixed id 101, so a new picture notification replaces the previous one
     * instead of adding another.
     */
    private void showBigPictureNotification(Bitmap iconBitmap, z.d builder,
                                            int smallIcon, String contentTitle, String contentText, String timestamp,
                                            PendingIntent resultPendingIntent, Uri alarmSound) {

        z.b_2 bigPictureStyle = new z.b_2();
        bigPictureStyle.a(contentTitle);
        bigPictureStyle.b(Html.fromHtml(contentText).toString());
        bigPictureStyle.a(iconBitmap);

        Notification notification = builder.a(smallIcon)
                .c(contentTitle)
                .a(0L)
                .a(true)
                .a(contentTitle)
                .a(resultPendingIntent)
                .a(alarmSound)
                .a(bigPictureStyle)
                .a(parseDateToMillis(timestamp))
                .a(R.mipmap.ic_launcher)
                .a(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .b(contentText)
                .a();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, notification);

    }


    /**
     * Posts under the fixed id 100, different from the picture id, so one notification of each
     * kind can be shown at the same time.
     */
    private void showBigTextNotification(z.d builder,
                                         int smallIcon, String contentTitle, String contentText, String timestamp,
                                         PendingIntent resultPendingIntent, Uri alarmSound) {

        z.f bigTextStyle = new z.f();
        bigTextStyle.a(contentText);

        Notification notification = builder.a(smallIcon)
                .c(contentTitle)
                .a(0L)
                .a(true)
                .a(contentTitle)
                .a(resultPendingIntent)
                .a(alarmSound)
                .a(bigTextStyle)
                .a(parseDateToMillis(timestamp))
                .a(R.mipmap.ic_launcher)
                .a(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .b(contentText)
                .a();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notification);

    }


    /**
     * Reports false once this package is seen in the foreground. On API levels above KITKAT_WATCH
     * it scans running processes for one of foreground importance whose package list holds this
     * package. On older levels it checks the top activity of the most recent task. The result
     * starts as true, so finding no match, such as with an empty process list, reports background.
     */
    public static boolean isAppInBackground(Context context) {

        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : processInfo.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Asking for one task returns only the most recent one, whose top activity is then
            // compared.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }


    // Playing notification sound
    public void playNotificationSound() {
        try {
            // Addresses the raw resource named notification in this package through an
            // android.resource Uri. Any failure, including getRingtone giving null, is caught and
            // logged.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + context.getPackageName() + "/raw/notification");
            Ringtone ringtone = RingtoneManager.getRingtone(context, alarmSound);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to get millis from timestamp
    public static long parseDateToMillis(String dateStr) {

        // Parses in the device's default time zone. A string that does not match the pattern, such
        // as one without seconds, is logged and gives 0. Parsing is lenient by default, so
        // 14:75:00 is read as 15:15:00 rather than rejected.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime = 0;
        try {
            Date date = dateFormat.parse(dateStr);
            startTime = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startTime;

    }


    // Downloading bitmap from a URL
    public Bitmap downloadBitmap(String imageURL) {

        // Stays null when the connection fails with an IOException or when the bytes do not decode
        // as an image.
        Bitmap bitmap = null;

        InputStream inputStream;
        HttpURLConnection urlConnection = null;
        try {
//            Handles http and https
            URL url = new URL(imageURL);
            urlConnection = (HttpURLConnection) url
                    .openConnection();

            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnecting also closes the stream.
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return bitmap;
    }


    /**
     * Passes no image URL, so unless the message is empty it takes the text branch that also plays
     * the sound.
     */
    public void showNotification(String title, String message, String timestamp, Intent intent) {
        showNotificationWithImage(title, message, timestamp, intent, null);
    }

    public void showNotificationWithImage(String title, String message, String timestamp, Intent intent, String imageUrl) {

        // A null or empty message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message))
            return;


        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance of the target
        // activity at the top of the stack instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT cancels an earlier pending intent with the same request code 0 and
        // matching intent, so a tap delivers the newest extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        z.d builder = new z.d(context);

        // Same sound Uri as in playNotificationSound, handed to the builder by both posting
        // methods.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/raw/notification");

        // Only the branch without an image URL calls playNotificationSound; the branches with one
        // do not.
        if (!TextUtils.isEmpty(imageUrl)) {

            // The image is downloaded synchronously here. A failed download, or a value that is no
            // web URL, falls back to the big-text style.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                // downloadBitmap blocks until the image is fetched, and Android refuses network
                // access on the main thread, so callers need to run this on a background thread.
                Bitmap bitmap = downloadBitmap(imageUrl);

                if (bitmap != null) {

                    showBigPictureNotification(bitmap, builder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, alarmSound);
                } else {

                    showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, alarmSound);
                }
            } else {
                showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, alarmSound);
            }

        } else {
            showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timestamp, resultPendingIntent, alarmSound);
            playNotificationSound();
        }

    }


}
