// Stand-in for the YouTube player library's unchecked wrapper of a RemoteException.
package com.google.android.youtube.player.a;

public final class r extends RuntimeException {
    public r(Throwable cause) {
        super(cause);
    }
}
