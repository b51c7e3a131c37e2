/*
 * Robolectric tests of the downloaded-videos screen. Each test writes real files into the "Video
 * Status" folder on shadowed external storage, opens the screen and drives its rows by child
 * index. The MediaScan shadow supplies content URIs for sharing. The tests cover ordering by
 * modified time, playing, sharing and deleting, including deletes that shift later rows, a delete
 * that fails, and the empty and missing folder cases.
 */
package statusvideo.dpforwhatsapp.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Platform.MediaScan.class)
public class DownloadedTest {
    private File folder;

    @Before
    public void mountStorage() {
        // Storage is marked mounted before each test so the screen can read it. The folder is only
        // computed here, not created, which lets the empty-folder test start without it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "Video Status");
    }

    /**
     * Writes 16 zero bytes and sets the modified time, which decides the row order and the date
     * column. mkdirs makes sure the folder exists before the file is written.
     */
    private File place(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[16]);
        file.setLastModified(modified);
        return file;
    }

    /**
     * Uses getChildAt, so the row is counted among the laid-out children, not by adapter position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndPlaysSharesAndDeletes() throws Exception {
        // 1_700_000_000_000 ms is later than 1_600_000_000_000 ms, so "New clip.mp4" must be row
        // 0.
        place("Old clip.mp4", 1_600_000_000_000L);
        File newest = place("New clip.mp4", 1_700_000_000_000L);
        Activity_MainList main = Screens.open(Activity_MainList.class, new Intent());
        main.findViewById(R.id.cv_downloaded).performClick();
        Activity_ViewDownloaded screen = Screens.next(main);
        assertEquals("Downloaded Videos", screen.getActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.recycler_downloaded);
        assertEquals("New clip.mp4", text(list, 0, R.id.tv_fname));
        // The expected date uses the default time zone, like the screen, so the check holds in any
        // zone.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(1_700_000_000_000L)), text(list, 0, R.id.tv_fdate));

        list.getChildAt(0).findViewById(R.id.main_text).performClick();
        Activity_playVideo player = Screens.next(screen);
        assertEquals("New clip.mp4", player.getActionBar().getTitle());
        // The player receives the absolute path unchanged as its URI string.
        assertEquals(newest.getAbsolutePath(), shadowOf(player.videoView).getVideoURIString());
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());

        list.getChildAt(0).findViewById(R.id.share_d).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing goes through a chooser, and its stream is the content URI that MediaScan made,
        // not the file path.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Runs pending main-looper work so the delete and its list update finish before the
        // checks.
        Screens.settle();
        assertFalse(newest.exists());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Old clip.mp4", text(list, 0, R.id.tv_fname));

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowsAfterADeletedOneActOnTheirOwnFiles() throws Exception {
        // Modified times of 3e9, 2e9 and 1e9 ms place a, b and c at rows 0, 1 and 2.
        File first = place("a.mp4", 3_000_000_000L), middle = place("b.mp4", 2_000_000_000L), last = place("c.mp4", 1_000_000_000L);
        Activity_ViewDownloaded screen = Screens.open(Activity_ViewDownloaded.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler_downloaded);
        // Deleting row 1 (b.mp4) moves c.mp4 into row 1. The next delete on row 1 must then remove
        // c.mp4 and leave a.mp4 in place.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Screens.settle();
        assertFalse(middle.exists());
        assertEquals("c.mp4", text(list, 1, R.id.tv_fname));
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        Screens.settle();
        assertFalse(last.exists());
        assertTrue(first.exists());
    }

    @Test
    public void aVideoThatCannotBeDeletedKeepsItsRow() throws Exception {
        // stuck.mp4 is made a directory holding a file, so File.delete on it returns false, the
        // failure toast shows and the row stays.
        new File(folder, "stuck.mp4").mkdirs();
        place("stuck.mp4/part", 0);
        Activity_ViewDownloaded screen = Screens.open(Activity_ViewDownloaded.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler_downloaded);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals("Unable to delete video", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyFolderToastsAndNoFolderShowsNothing() throws Exception {
        // The first open has no folder at all and must show no toast. The second, with an existing
        // but empty folder, shows the empty-list toast.
        Screens.open(Activity_ViewDownloaded.class, new Intent());
        assertNull(ShadowToast.getTextOfLatestToast());
        folder.mkdirs();
        Screens.open(Activity_ViewDownloaded.class, new Intent());
        assertEquals("No items to Display", ShadowToast.getTextOfLatestToast());
    }
}
