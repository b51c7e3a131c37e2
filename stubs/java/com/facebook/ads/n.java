// Stand-in for the ad service's NativeAd: a load answers on the main thread with a placeholder
// ad. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class n implements b_2 {
    private e listener;

    public n(Context context, String placementId) {
    }

    public void a(e listener) {
        this.listener = listener;
    }

    /** Load. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(this);
            }
        });
    }
}
