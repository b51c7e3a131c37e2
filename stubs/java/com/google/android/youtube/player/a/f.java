// Stand-in for the YouTube player library's embedded player interface (a remote service).
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface f {
    /** Play. */
    void a() throws RemoteException;

    /** Sets the fullscreen control flags. */
    void c(int flags) throws RemoteException;

    /** Adds a fullscreen control flag. */
    void d(int flag) throws RemoteException;

    /** Player style, by name. */
    void a(String style) throws RemoteException;

    /** Loads a video at a time. */
    void b(String videoId, int timeMillis) throws RemoteException;

    void a(Configuration configuration) throws RemoteException;

    void a(boolean fullscreen) throws RemoteException;

    /** Shows the fullscreen button. */
    void e(boolean show) throws RemoteException;

    boolean a(int keyCode, KeyEvent event) throws RemoteException;

    boolean b(int keyCode, KeyEvent event) throws RemoteException;

    /** Restores saved state; true when there was some. */
    boolean a(Bundle state) throws RemoteException;

    /** The player's view, wrapped. */
    w s() throws RemoteException;

    /** Start, resume, pause, stop, destroy, release. */
    void m() throws RemoteException;

    void n() throws RemoteException;

    void o() throws RemoteException;

    void p() throws RemoteException;

    void q() throws RemoteException;

    void l() throws RemoteException;

    /** Saved state. */
    Bundle r() throws RemoteException;
}
