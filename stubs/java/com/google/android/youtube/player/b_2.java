// Stand-in for the YouTube player library's YouTubeBaseActivity: hands its lifecycle, saved
// state, configuration and keys on to the player of the YouTubePlayerView that it holds.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.youtube.player.a.t;

public class b_2 extends Activity {
    private static final String PLAYER_STATE = "YouTubePlayerView.state";
    private t player;
    private Bundle playerState;

    /** Called by the view once it has made its player; returns the player's saved state, if any. */
    Bundle attach(t player) {
        this.player = player;
        return playerState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerState = savedInstanceState == null ? null : savedInstanceState.getBundle(PLAYER_STATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) player.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.d();
    }

    @Override
    protected void onPause() {
        if (player != null) player.e();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (player != null) player.f();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.g();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) outState.putBundle(PLAYER_STATE, player.i());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) player.a(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (player != null && player.a(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (player != null && player.b(keyCode, event)) || super.onKeyUp(keyCode, event);
    }
}
