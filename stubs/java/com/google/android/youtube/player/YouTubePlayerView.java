// Stand-in for the YouTube player library's YouTubePlayerView: makes the player (a.t) on the
// embedded player stand-in, shows its view, and is the player's connection client.
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.youtube.player.a.PlayerServiceStandIn;
import com.google.android.youtube.player.a.t;

public class YouTubePlayerView extends FrameLayout implements d.c, com.google.android.youtube.player.a.d {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initialises the player with the API key, then tells the listener. */
    public void a(String apiKey, d.a_2 listener) {
        if (TextUtils.isEmpty(apiKey)) {
            listener.a(this, c.INVALID_KEY);
            return;
        }
        t player = new t(this, new PlayerServiceStandIn(getContext()));
        addView(player.b());
        boolean wasRestored = player.a(((b_2) getContext()).attach(player));
        listener.a(this, player, wasRestored);
    }

    @Override
    public void a(boolean fullscreen) {
        setSystemUiVisibility(fullscreen ? SYSTEM_UI_FLAG_FULLSCREEN : 0);
    }

    @Override
    public void d() {
        requestLayout();
    }
}
