// Stand-in for the YouTube player library's YouTubePlayer: the player that the app drives.
package com.google.android.youtube.player;

public interface d {
    /** Play. */
    void a();

    /** Sets the fullscreen control flags. */
    void a(int flags);

    /** Adds a fullscreen control flag. */
    void b(int flag);

    void a(b_2 style);

    /** Loads and plays a video. */
    void a(String videoId);

    /** Initialisation listener. */
    interface a_2 {
        void a(c provider, d player, boolean wasRestored);

        void a(c provider, com.google.android.youtube.player.c errorReason);
    }

    /** Player style. Inside the player, which implements d, b_2 also names its null check. */
    enum b_2 {
        DEFAULT, MINIMAL, CHROMELESS;

        public static <T> T a(T reference, Object message) {
            if (reference == null) {
                throw new NullPointerException(String.valueOf(message));
            }
            return reference;
        }
    }

    /** Provider. */
    interface c {
    }
}
