/*
 * Handles a refreshed Firebase instance-id token. The new value is saved under "regId" in the
 * private "ah_firebase" preferences and passed to sendRegistrationToServer. It is then sent as the
 * "token" extra of a local "registrationComplete" broadcast, so parts of the app can pick it up.
 */
package statusvideo.dpforwhatsapp.downloader.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    /**
     * Called when the InstanceID token is updated; stores the new token and
     * broadcasts it locally.
     */
    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

        // The value from this call is used unchanged by all three steps below.
        String refreshedToken = FirebaseInstanceId.getInstance().d();


        saveRegistrationId(refreshedToken);
        sendRegistrationToServer(refreshedToken);

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // A LocalBroadcastManager broadcast reaches only receivers registered with it inside this
        // app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);



    }



    private void sendRegistrationToServer(String refreshedToken) {
        // does nothing

    }

    private void saveRegistrationId(String token) {

        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("regId", token);
        // apply writes to disk in the background, so the method returns before the value is
        // persisted, though later reads in this process already see it.
        editor.apply();

    }
}
