// Stand-in for the YouTube player library's connection client, told of fullscreen changes.
package com.google.android.youtube.player.a;

public interface d {
    void a(boolean fullscreen);

    /** Lays the player out again. */
    void d();
}
