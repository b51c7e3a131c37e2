/*
 * Robolectric tests of push handling. Messages go through the real messaging service, with the
 * stub server up to serve images. Each test starts with the app's only process marked as
 * background, and the posted notifications are read from the shadow NotificationManager by id. The
 * tests cover the token refresh broadcast, text and picture notifications, falling back to text
 * when an image fails, posting nothing for an empty message or in the foreground, and parsing of
 * timestamps.
 */
package statusvideo.dpforwhatsapp.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import statusvideo.dpforwhatsapp.downloader.push.MyFirebaseInstanceIDService;
import statusvideo.dpforwhatsapp.downloader.push.MyFirebaseMessagingService;
import statusvideo.dpforwhatsapp.downloader.push.NotificationHelper;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void appInBackground() throws Exception {
        // The stub server answers the image URLs that picture notifications download.
        StubServer.start();
        // With a single process of background importance listed for the app's package,
        // isAppInBackground reports true.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        process.pkgList = new String[]{app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push message as the messaging service does, and waits until it is handled. */
    private void receive(String... pairs) throws Exception {
        // Each key/value pair becomes a string extra on the messaging event intent. The pairs
        // array must have even length, or reading pairs[i + 1] throws.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < pairs.length; i += 2) message.putExtra(pairs[i], pairs[i + 1]);
        Service service = Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
        // The service stops itself when handling is done, so the wait polls for that instead of
        // sleeping a fixed time, and gives up after ten seconds.
        Screens.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aRefreshedTokenIsSavedAndBroadcastInTheApp() {
        List<String> tokens = new ArrayList<>();
        // Collects the "token" extra of every "registrationComplete" local broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        Screens.settle();
        // The value read from FirebaseInstanceId must equal both the "regId" saved in
        // "ah_firebase" and the single broadcast token.
        String token = FirebaseInstanceId.getInstance().d();
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(Collections.singletonList(token), tokens);
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheMainList() throws Exception {
        receive("title", "New videos", "message", "Fresh status videos are here", "timestamp", "2026-12-16 10:30:00");
        // The text notification is posted under id 100 and the picture notification under 101.
        Notification notification = notifications.getNotification(100);
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh status videos are here", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification time is the message timestamp parsed by the same helper.
        assertEquals(NotificationHelper.parseDateToMillis("2026-12-16 10:30:00"), notification.when);
        assertEquals(Activity_MainList.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        receive("title", "Picture", "message", "With an image", "timestamp", "2026-12-16 10:31:00",
                "image", "http://i.ytimg.com/vi/v84p1n1/mqdefault.jpg");
        assertEquals(Notification.BigPictureStyle.class.getName(), notifications.getNotification(101).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void anImageThatFailsFallsBackToText() throws Exception {
        // "no link" cannot be fetched, so a text notification replaces the picture one and exactly
        // one notification exists.
        receive("title", "Picture", "message", "No link", "timestamp", "2026-12-16 10:31:00", "image", "no link");
        assertEquals(1, notifications.size());
        receive("title", "Picture", "message", "Lost image", "timestamp", "2026-12-16 10:31:00",
                "image", "http://i.ytimg.com/vi/unknown/mqdefault.jpg");
        // An image the server does not know also falls back: nothing is posted under 101, and 100
        // shows a BigTextStyle.
        assertNull(notifications.getNotification(101));
        assertEquals(Notification.BigTextStyle.class.getName(), notifications.getNotification(100).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void anEmptyMessageOrTheAppInTheForegroundPostsNothing() throws Exception {
        // A message without a "message" key posts nothing, even in the background.
        receive("title", "Nothing", "timestamp", "2026-12-16 10:31:00");
        // A process entry left at the default importance counts as foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[]{app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertTrue(!NotificationHelper.isAppInBackground(app));
        receive("title", "Hello", "message", "In the app", "timestamp", "2026-12-16 10:31:00");
        assertEquals(0, notifications.size());
    }

    @Test
    public void aBadTimestampParsesToZero() {
        // A date not in the "yyyy-MM-dd HH:mm:ss" shape gives 0 instead of throwing.
        assertEquals(0, NotificationHelper.parseDateToMillis("16/12/2026"));
    }
}
