/*
 * Exercises the video watch screen under Robolectric: playback, the download and share buttons,
 * the storage-permission round trip, download progress, file and short-title naming, unknown
 * videos and restored state. Before each test the stub server is started, and each test then opens
 * the screen with an intent carrying an id and a title, usually waiting until streamUrl is filled.
 * The helpers play the system's part: request reads back the shadowed DownloadManager request for
 * the screen's current downloadId, complete marks it successful, creates the file at localPath and
 * broadcasts the end, and sharedVideo unwraps the chooser the screen started. Config adds the two
 * Platform shadows to every test.
 */
package statusvideo.dpforwhatsapp.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Platform.MediaScan.class, Platform.Downloads.class})
public class WatchVideoTest {
    // The expected names below come from this title: the file "Valentine Day Spe.mp4" is its first
    // 17 characters, and the short title "ValentineDayS" is its first 15 characters, "Valentine
    // Day S", with the spaces dropped.
    private static final String TITLE = "Valentine Day Special Status (HD)";

    @Before
    public void startServer() throws Exception {
        // Called before every test, so the server is running before any screen is opened.
        StubServer.start();
    }

    private static Intent video(String id, String title) {
        return new Intent().putExtra("id", id).putExtra("title", title);
    }

    // Returns only once streamUrl is non-empty, that is after the stream lookup has handed its
    // result back; tests on videos with no usable stream open the screen directly instead of
    // waiting here.
    private static Activity_watch_Video watch(String id, String title) throws Exception {
        Activity_watch_Video screen = Screens.open(Activity_watch_Video.class, video(id, title));
        Screens.waitFor(() -> !screen.streamUrl.isEmpty());
        return screen;
    }

    private static String player(Activity_watch_Video screen) {
        // The player view's first child is a TextView whose text reports what is playing, such as
        // "Playing v84p1n1 (MINIMAL, flags 7, resumed)", so tests check playback by comparing that
        // text.
        return ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.youTubePlayerView)).getChildAt(0)).getText().toString();
    }

    private static ShadowDownloadManager.ShadowRequest request(Activity_watch_Video screen) {
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Looks up by the screen's current downloadId, so it gives the latest request the screen
        // enqueued.
        return Shadow.extract(((ShadowDownloadManager) Shadow.extract(manager)).getRequest(screen.downloadId));
    }

    /** Plays the download manager's part: the request is done, its file written, and its end broadcast. */
    private static void complete(Activity_watch_Video screen, long id) throws Exception {
        // Status and file are set before the broadcast, so the screen already sees a successful
        // request and an existing file at localPath when it handles the end.
        request(screen).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new java.io.File(screen.localPath).createNewFile();
        ended(screen, id);
    }

    private static void ended(Activity_watch_Video screen, long id) {
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // settle runs after the broadcast so the screen has reacted to it before the caller
        // asserts.
        Screens.settle();
    }

    private static boolean polling() {
        // Treats a frame of the screen's first anonymous class, Activity_watch_Video$1, on any
        // live thread's stack as the progress poll still running; the failed-download test waits
        // for it to appear and later to vanish.
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(Activity_watch_Video.class.getName() + "$1"));
    }

    private static Intent sharedVideo(Activity_watch_Video screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The screen shares through a chooser, so the intent to check is the one wrapped in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void playsDownloadsAndShares() throws Exception {
        Activity_watch_Video screen = watch("v84p1n1", TITLE);
        assertEquals(TITLE, ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Playing v84p1n1 (MINIMAL, flags 7, resumed)", player(screen));
        assertEquals("http://r1.googlevideo.com/videoplayback?id=v84p1n1&itag=22", screen.streamUrl);

        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        screen.findViewById(R.id.iv_download).performClick();
        // A denial must leave the progress text hidden and no download started.
        screen.onRequestPermissionsResult(134, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, screen.progressText.getVisibility());
        assertTrue(!screen.downloadStarted);
        // The second click asks for the permission again with code 134 and already shows the
        // downloading text before any answer arrives.
        screen.findViewById(R.id.iv_download).performClick();
        assertEquals(134, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals("Downloading Video ...", screen.progressText.getText().toString());
        // The permission is granted in the shadow application before the result is delivered, so
        // the granted result matches the application's permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        screen.onRequestPermissionsResult(134, write, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowDownloadManager.ShadowRequest download = request(screen);
        assertEquals(Uri.parse(screen.streamUrl), download.getUri());
        String target = Environment.getExternalStorageDirectory() + "/Video Status/Valentine Day Spe.mp4";
        assertEquals(Uri.fromFile(new java.io.File(target)), download.getDestination());
        // 250 of 1000 bytes is 25 percent, which the progress bar must reach.
        download.setTotalSize(1000);
        download.setBytesSoFar(250);
        Screens.waitFor(() -> screen.progressBar.getProgress() == 25);

        complete(screen, screen.downloadId);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        screen.findViewById(R.id.iv_share).performClick();
        Intent share = sharedVideo(screen);
        assertEquals("video/*", share.getType());
        assertEquals("ValentineDayS", share.getStringExtra(Intent.EXTRA_TITLE));
        // The shared stream is a media store content URI, not the file path.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstShareDownloadsAndSharesOnlyWhenItsOwnDownloadCompletes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_watch_Video screen = watch("v84p1n1", TITLE);
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals("Processing Video ...", screen.progressText.getText().toString());
        // A second share while the first download is pending must not enqueue another request, so
        // downloadId stays the same.
        long id = screen.downloadId;
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals(id, screen.downloadId);

        // A completion broadcast for another id must be ignored: the progress bar stays up and
        // nothing is shared.
        complete(screen, screen.downloadId + 1);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        complete(screen, screen.downloadId);
        assertEquals(View.GONE, screen.progressText.getVisibility());
        assertEquals(screen.localPath, Environment.getExternalStorageDirectory() + "/Video Status/Valentine Day Spe.mp4");
        sharedVideo(screen);
    }

    @Test
    public void progressIsAPercentOfLargeSizesAndAShareWaitsForTheEnd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_watch_Video screen = watch("v84p1n1", TITLE);
        screen.findViewById(R.id.iv_download).performClick();
        // 1,200,000,000 of 2,000,000,000 bytes must show as 60; with these sizes, bytes times 100
        // goes past the int range, so the percent must not be worked out in int arithmetic.
        request(screen).setTotalSize(2_000_000_000L);
        request(screen).setBytesSoFar(1_200_000_000L);
        Screens.waitFor(() -> screen.progressBar.getProgress() == 60);
        // A share pressed while the download runs starts nothing until its completion arrives.
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        complete(screen, screen.downloadId);
        sharedVideo(screen);
    }

    @Test
    public void aFailedDownloadEndsItsPollingAndSharesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_watch_Video screen = watch("v84p1n1", TITLE);
        screen.findViewById(R.id.iv_share).performClick();
        // Waits for the progress poll to start before failing the request, then for it to stop, so
        // the test covers the poll ending on failure rather than never starting.
        Screens.waitFor(WatchVideoTest::polling);
        request(screen).setStatus(DownloadManager.STATUS_FAILED);
        Screens.waitFor(() -> !polling());
        // The end broadcast of a failed download must not lead to a share.
        ended(screen, screen.downloadId);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void titlesBecomeFileNamesAndShortTitles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_watch_Video screen = Screens.open(Activity_watch_Video.class, video("v84p1n4", "Red Roses & You/Me: Love (HD)"));
        assertEquals("RedRosesYou", screen.shortTitle);
        // This id gives no stream the screen can download, as the toast shows; streamUrl is then
        // set by hand to an itag 18 URL so the download and its naming still run.
        Screens.waitFor(() -> "Unable to download".equals(ShadowToast.getTextOfLatestToast()));
        screen.streamUrl = "http://r1.googlevideo.com/videoplayback?id=v84p1n4&itag=18";
        screen.findViewById(R.id.iv_download).performClick();
        // The slash becomes an underscore in the file name: the first 17 characters "Red Roses &
        // You/M" give "Red Roses & You_M.mp4", while the short title keeps only the letters of the
        // first 15, "Red Roses & You".
        assertTrue(screen.localPath.endsWith("/Video Status/Red Roses & You_M.mp4"));
        complete(screen, screen.downloadId);

        Activity_watch_Video shortOne = Screens.open(Activity_watch_Video.class, video("v84p1n1", "Hi (1)!"));
        // A title shorter than the limits is used whole: "Hi (1)!" keeps only its letters and
        // digits.
        assertEquals("Hi1", shortOne.shortTitle);
    }

    @Test
    public void anUnknownVideoToastsAndItsButtonsToo() throws Exception {
        // Opened without watch, since no stream URL is expected; each button then reports its
        // failure with its own toast.
        Activity_watch_Video screen = Screens.open(Activity_watch_Video.class, video("unknown", "Gone"));
        Screens.waitFor(() -> "Try Another Video".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.iv_download).performClick();
        assertEquals("Unable to download video", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_share).performClick();
        assertEquals("Unable to share video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoredPlayerPlaysOnWithoutLoadingAgain() throws Exception {
        ActivityController<Activity_watch_Video> first = Robolectric.buildActivity(Activity_watch_Video.class, video("v84p1n1", TITLE)).setup();
        Bundle saved = new Bundle();
        // The first screen is torn down, with its state saved, before the second is built.
        first.pause().saveInstanceState(saved).stop().destroy();
        // The second screen gets a different id in its intent but is set up from the saved bundle;
        // the player text shows it goes on playing v84p1n1 from that state rather than loading the
        // new intent's video.
        Activity_watch_Video restored = Robolectric.buildActivity(Activity_watch_Video.class, video("v21p1n1", "Other")).setup(saved).get();
        assertEquals("Playing v84p1n1 (MINIMAL, flags 7, resumed)", player(restored));
    }
}
