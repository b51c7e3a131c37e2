// Stand-in for the YouTube app's player service, which can't be had: it keeps the state that the
// calls set and shows a plain placeholder view of it. It plays nothing.
package com.google.android.youtube.player.a;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

public class PlayerServiceStandIn implements f {
    private final TextView view;
    private int flags;
    private String style, videoId, lifecycle = "created";
    private boolean playing, fullscreen, showFullscreenButton = true;

    public PlayerServiceStandIn(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        show();
    }

    private void show() {
        view.setText((videoId == null ? "Player" : (playing ? "Playing " : "Paused ") + videoId)
                + " (" + style + ", flags " + flags + ", " + lifecycle + ")");
    }

    @Override public void a() { playing = videoId != null; show(); }
    @Override public void c(int flags) { this.flags = flags; show(); }
    @Override public void d(int flag) { flags |= flag; show(); }
    @Override public void a(String style) { this.style = style; show(); }
    /**
     * The start time is dropped, unlike the library's loadVideo, which starts playback there.
     */
    @Override public void b(String videoId, int timeMillis) { this.videoId = videoId; a(); }
    @Override public void a(Configuration configuration) { }
    /**
     * Fullscreen and the fullscreen button are only stored and never change the view, unlike the
     * real player.
     */
    @Override public void a(boolean fullscreen) { this.fullscreen = fullscreen; }
    @Override public void e(boolean show) { showFullscreenButton = show; }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) return false;
        playing = !playing && videoId != null;
        show();
        return true;
    }

    @Override public boolean b(int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE; }

    @Override
    public boolean a(Bundle state) {
        if (state == null) return false;
        videoId = state.getString("videoId");
        playing = state.getBoolean("playing");
        show();
        return true;
    }

    @Override public w s() { return new w(view); }
    @Override public void m() { lifecycle = "started"; show(); }
    @Override public void n() { lifecycle = "resumed"; show(); }
    @Override public void o() { lifecycle = "paused"; playing = false; show(); }
    @Override public void p() { lifecycle = "stopped"; show(); }
    @Override public void q() { lifecycle = "destroyed"; show(); }
    @Override public void l() { lifecycle = "released"; show(); }

    @Override
    public Bundle r() {
        Bundle state = new Bundle();
        state.putString("videoId", videoId);
        state.putBoolean("playing", playing);
        return state;
    }
}
