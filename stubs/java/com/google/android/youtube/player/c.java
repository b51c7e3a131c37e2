// Stand-in for the YouTube player library's YouTubeInitializationResult.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum c {
    INVALID_KEY;

    /** Whether the user can recover from this error. */
    public boolean a() {
        return false;
    }

    /** A dialog that explains the error. */
    public Dialog a(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
