/*
 * Forwards player commands to the embedded player object f, turning every RemoteException it
 * throws into the unchecked r, so these methods need not declare a checked exception to their
 * callers. Each method is a single try around calls on embeddedPlayer, with the same catch. Only
 * the fullscreen setter also calls connectionClient: it passes the new state there after the
 * player has it, then calls its d(). Neither field is reassigned after construction.
 */
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

public final class t implements com.google.android.youtube.player.d {
    private d connectionClient;
    private f embeddedPlayer;

    /**
     * Each argument goes through b_2.a with a message naming it, and the field keeps what that
     * call returns.
     */
    public t(d connectionClient, f embeddedPlayer) {
        this.connectionClient = b_2.a(connectionClient, "connectionClient cannot be null");
        this.embeddedPlayer = b_2.a(embeddedPlayer, "embeddedPlayer cannot be null");
    }

    @Override
    public final void a() {
        try {
            this.embeddedPlayer.a();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * The flags go to the player's c(int) unchanged; this class does not check or combine them.
     */
    @Override
    public final void a(int flags) {
        try {
            this.embeddedPlayer.c(flags);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void a(Configuration configuration) {
        try {
            this.embeddedPlayer.a(configuration);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    @Override
    public final void a(com.google.android.youtube.player.d.b_2 style) {
        try {
            // The style goes across by its name() string, so renaming a constant changes the
            // value the player receives.
            this.embeddedPlayer.a(style.name());
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    @Override
    public final void a(String videoId) {
        // Starts the video at time 0, so a(videoId) behaves the same as a(videoId, 0).
        a(videoId, 0);
    }

    public final void a(String videoId, int timeMillis) {
        try {
            this.embeddedPlayer.b(videoId, timeMillis);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * The order matters. If the player call throws, the exception leaves before connectionClient
     * hears of the change, so the client is never told of a state the player rejected.
     */
    public final void a(boolean fullscreen) {
        try {
            this.embeddedPlayer.a(fullscreen);
            this.connectionClient.a(fullscreen);
            this.connectionClient.d();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * The result is whatever the player returns for this key event, passed straight back to the
     * caller.
     */
    public final boolean a(int keyCode, KeyEvent event) {
        try {
            return this.embeddedPlayer.a(keyCode, event);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * Returns the player's own answer for the given state bundle; this class keeps no copy of it.
     */
    public final boolean a(Bundle state) {
        try {
            return this.embeddedPlayer.a(state);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * The player's s() result goes through w.a, and what comes back is cast to View, so a value of
     * any other type fails here with ClassCastException.
     */
    public final View b() {
        try {
            return (View) w.a(this.embeddedPlayer.s());
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    @Override
    public final void b(int flag) {
        try {
            this.embeddedPlayer.d(flag);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void b(boolean showFullscreenButton) {
        try {
            this.embeddedPlayer.e(showFullscreenButton);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final boolean b(int keyCode, KeyEvent event) {
        try {
            return this.embeddedPlayer.b(keyCode, event);
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void c() {
        try {
            this.embeddedPlayer.m();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void d() {
        try {
            this.embeddedPlayer.n();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void e() {
        try {
            this.embeddedPlayer.o();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void f() {
        try {
            this.embeddedPlayer.p();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void g() {
        try {
            this.embeddedPlayer.q();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    public final void h() {
        try {
            this.embeddedPlayer.l();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }

    /**
     * Returns the player's r() bundle as is; a caller can hand it back later through a(Bundle).
     */
    public final Bundle i() {
        try {
            return this.embeddedPlayer.r();
        } catch (RemoteException remoteException) {
            throw new r(remoteException);
        }
    }
}
