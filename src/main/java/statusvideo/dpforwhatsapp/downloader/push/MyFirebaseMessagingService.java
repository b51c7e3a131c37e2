/*
 * Turns the data payload of each incoming push message into feedback for the user. It reads the
 * title, message, timestamp and image fields, then asks NotificationHelper whether the app is in
 * the background. In the background it posts a notification whose tap opens the main list, with a
 * picture when an image URL is given. In the foreground it only plays the notification sound.
 */
package statusvideo.dpforwhatsapp.downloader.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import statusvideo.dpforwhatsapp.downloader.Activity_MainList;

/**
 * Receives push messages and hands their title, message, timestamp and image URL to
 * NotificationHelper: a notification while the app is in the background, only the sound otherwise.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        String timestamp = data.get("timestamp");
        String imageUrl = data.get("image");

        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        if (NotificationHelper.isAppInBackground(getApplicationContext())) {
            Intent resultIntent = new Intent(getApplicationContext(), Activity_MainList.class);
            // A missing or empty "image" key selects the text-only notification. Any other value,
            // even one that is not a usable link, is passed to the image path.
            if (imageUrl == null || imageUrl.isEmpty()) {
                notificationHelper.showNotification(title, message, timestamp, resultIntent);
            } else {
                notificationHelper.showNotificationWithImage(title, message, timestamp, resultIntent, imageUrl);
            }
        } else {
            notificationHelper.playNotificationSound();
        }
    }
}
