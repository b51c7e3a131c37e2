// Stand-in for the ad service's InterstitialAd: a load answers on the main thread; shown, it is
// a plain full-screen placeholder whose closing tells the listener. No network.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

public class h implements b_2 {
    private final Context context;
    private j listener;
    private boolean loaded;

    public h(Context context, String placementId) {
        this.context = context;
    }

    public void a(j listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.a(this);
        });
    }

    /** Loaded. */
    public boolean b() {
        return loaded;
    }

    /** Show. */
    public boolean c() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Ad - Close");
        close.setBackgroundColor(Color.rgb(255, 224, 130));
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(close);
        dialog.setOnDismissListener(shown -> listener.e(this));
        dialog.show();
        listener.d(this);
        return true;
    }
}
