/*
 * Robolectric tests of a category's video list against the stub server. Pages load as the list is
 * scrolled to its end, and a pull-down refresh reloads from page 1. The tests also cover the stop
 * on an unexpected status, recovery from a failed page, thumbnails on reused rows, and the
 * interstitial shown before a tapped video opens. Most waits poll through Screens.waitFor until
 * the row count matches and both loading indicators are hidden.
 */
package statusvideo.dpforwhatsapp.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import statusvideo.dpforwhatsapp.downloader.adapters.VideoListAdapter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Starting again after each test keeps the server running for the next test, even one that
     * stopped it.
     */
    @After
    public void restartServer() throws Exception {
        StubServer.start();
    }

    /**
     * Passes the category id and name as extras, then blocks until exactly rows videos have
     * arrived and loading has ended.
     */
    static Activity_Video_list openCategory(String id, String name, int rows) throws Exception {
        Activity_Video_list screen = Screens.open(Activity_Video_list.class,
                new Intent().putExtra("id", id).putExtra("categories_name", name));
        waitForRows(screen, rows);
        return screen;
    }

    static void waitForRows(Activity_Video_list screen, int rows) throws InterruptedException {
        // Fails after ten seconds if the count never matches, for example when a page brings more
        // rows than expected.
        Screens.waitFor(() -> screen.videoArray.length() == rows && !loading(screen));
    }

    static boolean loading(Activity_Video_list screen) {
        // Either indicator being visible counts as still loading.
        return screen.progressBar.getVisibility() == View.VISIBLE || screen.loadingView.getVisibility() == View.VISIBLE;
    }

    private static String title(RecyclerView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void scrollToEnd(Activity_Video_list screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_videos);
        // Selecting the last adapter position scrolls to the end, which is what asks for the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.settle();
    }

    @Test
    public void listsPagesWithThumbnailsAndRefreshes() throws Exception {
        // Category "84" gives 5 rows on page 1 and 8 rows after page 2.
        Activity_Video_list screen = openCategory("84", "Valentine Romatic", 5);
        assertEquals("Valentine Romatic", screen.getActionBar().getTitle());
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView list = screen.findViewById(R.id.recyclerView_videos);
        assertEquals("Valentine Day Special Status (HD)", title(list, 0));
        assertEquals("Valentine Proposal Status", title(list, 4));
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.iv_vidimage);
        Screens.waitFor(() -> thumbnail.getDrawable() != null);

        scrollToEnd(screen);
        waitForRows(screen, 8);
        assertEquals("Heartbeat Valentine Mix", title(list, 5));

        list.setSelection(0);
        Screens.settle();
        // Pulling down from the top resets to page 1 and its 5 rows.
        SwipeDown.on(screen.findViewById(R.id.swipe_refresh_app));
        waitForRows(screen, 5);
        assertEquals(1, screen.page);
        assertEquals("Valentine Proposal Status", title(list, 4));

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void asksForTheNextPageOnlyAtTheEndOfTheList() throws Exception {
        Activity_Video_list screen = openCategory("84", "Valentine Romatic", 5);
        // The extra settle shows that the page stays at 1 while the list rests at its start. Only
        // scrolling to the end raises it to 2.
        Screens.settle();
        assertEquals(1, screen.page);
        scrollToEnd(screen);
        assertEquals(2, screen.page);
    }

    @Test
    public void aStatusOtherThanOneStopsFurtherRequests() throws Exception {
        // Category "26" gives 2 rows, and its next answer has a status other than one. After the
        // page reaches 2, more scrolling must not raise it or add rows.
        Activity_Video_list screen = openCategory("26", "Cute", 2);
        Screens.waitFor(() -> screen.page == 2 && !loading(screen));
        // Gives any late request time to show up before the checks.
        Thread.sleep(300);
        scrollToEnd(screen);
        assertEquals(2, screen.page);
        assertEquals(2, screen.videoArray.length());
    }

    @Test
    public void aFailedPageHidesTheIndicatorAndTheNextScrollAsksAgain() throws Exception {
        Activity_Video_list screen = openCategory("84", "Valentine Romatic", 5);
        // With the server down, the page request fails: the loading view goes, page stays 1, and
        // after a restart the next scroll asks again and reaches 8 rows.
        StubServer.stop();
        scrollToEnd(screen);
        Screens.waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        assertEquals(1, screen.page);
        StubServer.start();
        scrollToEnd(screen);
        assertEquals(2, screen.page);
        waitForRows(screen, 8);
    }

    @Test
    public void aRowGetsOnlyItsOwnKnownVideosThumbnail() throws Exception {
        Activity_Video_list screen = openCategory("26", "Cute", 2);
        // Two hand-built videos, the first with an image key the server does not know.
        JSONArray videos = new JSONArray()
                .put(new JSONObject().put("image", "unknown").put("title", "Unknown"))
                .put(new JSONObject().put("image", "v26p1n1").put("title", "Cute Baby Smile"));
        VideoListAdapter adapter = new VideoListAdapter(screen, videos);
        RecyclerView list = screen.findViewById(R.id.recyclerView_videos);
        // Row 0 reuses the view just built for row 1. The row 1 thumbnail still loading for that
        // view must not land on it once it shows row 0.
        ImageView unknown = adapter.getView(0, adapter.getView(1, null, list), list).findViewById(R.id.iv_vidimage);
        ImageView known = adapter.getView(1, null, list).findViewById(R.id.iv_vidimage);
        Screens.waitFor(() -> known.getDrawable() != null);
        // Waits past the known image's arrival so a stale load would have landed.
        Thread.sleep(300);
        Screens.settle();
        assertNull(unknown.getDrawable());
    }

    @Test
    public void aTappedRowShowsTheInterstitialThenOpensTheVideo() throws Exception {
        Activity_Video_list screen = openCategory("84", "Valentine Romatic", 5);
        // One native ad view is placed in its container.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
        // Tapping shown row 1 first shows the interstitial, so no activity starts yet.
        Screens.tap(screen.findViewById(R.id.recyclerView_videos), 1);
        assertTrue(screen.adShown);
        assertNull(shadowOf(screen).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        Screens.settle();
        // Dismissing the interstitial opens the watch screen with row 1's id and title, and clears
        // adShown.
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_watch_Video.class.getName(), watch.getComponent().getClassName());
        assertEquals("v84p1n2", watch.getStringExtra("id"));
        assertEquals("Be My Valentine - Romantic Status", watch.getStringExtra("title"));
        assertTrue(!screen.adShown);
    }

    /** A finger pulled down the layout. */
    static final class SwipeDown {
        /**
         * Presses 10 px from the top, moves to half the height 50 ms later and lifts at 100 ms,
         * which the refresh layout reads as a pull-down.
         */
        static void on(View layout) {
            long now = SystemClock.uptimeMillis();
            float x = layout.getWidth() / 2f;
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, layout.getHeight() / 2f, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
            Screens.settle();
        }
    }
}
