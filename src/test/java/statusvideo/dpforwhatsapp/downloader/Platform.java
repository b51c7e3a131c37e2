/*
 * Robolectric shadows for platform services the tests need. MediaScan completes scanFile at once,
 * on the calling thread, with one content URI per path. Downloads rebuilds the download query as a
 * cursor with only a status column and two byte-count columns.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/** Plays the parts of the platform that Robolectric leaves out. */
public final class Platform {

    /** The media scanner: each scanned path gets a content uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScan {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Each path gets a URI ending in the absolute value of its hash, so the same path
            // always yields the same URI.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.parse("content://media/external/video/media/" + Math.abs(path.hashCode())));
            }
        }
    }

    /** The download manager's query, whose byte counts Robolectric gives only as longs. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Copies only these three columns, in this order: the status as an int and both sizes
            // as longs.
            String[] columns = {DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES};
            MatrixCursor rows = new MatrixCursor(columns);
            Cursor requests = super.query(query);
            while (requests.moveToNext()) {
                rows.addRow(new Object[]{requests.getInt(requests.getColumnIndex(columns[0])),
                        requests.getLong(requests.getColumnIndex(columns[1])), requests.getLong(requests.getColumnIndex(columns[2]))});
            }
            return rows;
        }
    }
}
