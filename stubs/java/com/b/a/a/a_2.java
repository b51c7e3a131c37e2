// Stand-in for the analytics service's Answers: logs each event to logcat. No network.
package com.b.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    /** Logs a content-view event. */
    public void a(k event) {
        Log.i("Answers", event.toString());
    }
}
