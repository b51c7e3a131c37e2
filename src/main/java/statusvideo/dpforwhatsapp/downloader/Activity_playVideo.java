/*
 * Shows a video player for one downloaded file. The "file" extra is parsed as a URI and played at
 * once with system media controls, and the home item closes the screen through the back action.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the downloaded file whose path arrives in the "file" extra, titled by the "filename" extra.
 */
public class Activity_playVideo extends c {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a(getIntent().getStringExtra("filename"));
            actionBar.a(true);
        }

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse of a plain path keeps it as given, so the player's URI string equals the
        // file's absolute path, as the downloaded-videos test checks.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("file")));
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow counts as a back press so the player finishes; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
