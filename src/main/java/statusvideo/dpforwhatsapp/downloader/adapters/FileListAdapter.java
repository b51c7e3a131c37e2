/*
 * Lists video files given as path strings and lets the user play, share or delete each one.
 * bindView reads each file from disk for its name, last-modified time and a video thumbnail. It
 * also stores the row's position as a tag on the share, delete and main views. The click
 * listeners, set up once in FileViewHolder, read that tag back to find the path in the shared
 * files list. Deleting removes the path from that list and redraws everything, and sharing first
 * scans the file so the share intent can carry the scan's content Uri.
 */
package statusvideo.dpforwhatsapp.downloader.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.k;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import statusvideo.dpforwhatsapp.downloader.Activity_playVideo;
import statusvideo.dpforwhatsapp.downloader.R;

public class FileListAdapter extends RecyclerView.Adapter {
    Activity activity;

    /**
     * Paths of the shown files, one per row; it is the caller's list itself, not a copy, so
     * deleteFile's removals change the caller's list too.
     */
    List<String> files;

    //constructor
    public FileListAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.files = items;

    }

    /**
     * Tries up to three ways to remove the file: File.delete on the path, then delete on the
     * canonical path, then the activity's deleteFile with the bare name. That last one only
     * reaches a file of that name in the app's private files directory. The row at position is
     * dropped and a scan broadcast sent only when the file is gone.
     */
    private void deleteFile(String filePath, int position) {

        File file = new File(filePath);
        Log.d("Data", "File" + file);
        file.delete();


        if (file.exists()) {
            try {
                // The canonical form resolves symbolic links and relative parts, so it can name a
                // different path from the one that just failed; an IOException while resolving it
                // is only logged.
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                Log.d("Data", "2");
                activity.deleteFile(file.getName());

            }
        }
        // A file that is still there keeps its row.
        if (file.exists()) {
            Toast.makeText(activity, "Unable to delete video", Toast.LENGTH_SHORT).show();
            return;
        }
        // position must still match this path in files; redrawing every row afterwards rebinds
        // them, which refreshes the position tags of the rows that moved up.
        files.remove(position);
        notifyDataSetChanged();
        Toast.makeText(activity, "Video Deleted", Toast.LENGTH_SHORT).show();
        // Asks the media scanner to look at the path again so its media store entry reflects that
        // the file is gone.
        activity.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindView((FileViewHolder) holder, position);
    }


    /**
     * Scans the file first so the share intent carries the content Uri handed to the scan
     * callback. subject goes in both the subject and the title extras.
     */
    public void shareFile(final String subject, String filePath) {

        // The chooser is started from inside the scan callback, so nothing is shown until the scan
        // of this one path completes.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {


                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, subject);
                share.putExtra(Intent.EXTRA_TITLE, subject);

                share.putExtra(Intent.EXTRA_STREAM, uri);
                // With this flag, the chosen share target is removed from this app's task when the
                // task is reset from the launcher.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(Intent.createChooser(share, "share"));

            }
        });

    }


    /**
     * Reads file metadata and decodes a thumbnail on every bind, on the thread that binds. The
     * date shows year, month and day separated by dots, then 24-hour time to the minute.
     */
    public void bindView(FileViewHolder holder, final int position) {

        File file = new File(files.get(position));
        String fileName = file.getName();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        // File.lastModified gives 0 for a missing or unreadable file, so such a row shows the
        // start of the epoch in local time.
        Date lastModDate = new Date(file.lastModified());
        String date = null;
        try {
            date = dateFormat.format(lastModDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // createVideoThumbnail returns null when no frame can be taken, and setting a null bitmap
        // leaves the row without an image.
        Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        holder.thumbnail.setImageBitmap(thumbnailBitmap);
        holder.dateText.setText(date);
        holder.nameText.setText(fileName);
        // All three clickable views carry the same position, so each listener in FileViewHolder
        // can map a click back to a path in files.
        holder.shareButton.setTag(position);
        holder.deleteButton.setTag(position);
        holder.mainLayout.setTag(position);


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the file once rows are
        // removed.
        return position;
    }

    public FileViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_vid, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * Holds the views of one single_vid row. Its listeners are attached once, when the row is
     * created, and read the row's position from the clicked view's tag at click time. That keeps
     * them correct after the row is rebound to another file.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameText, dateText;
        ImageView deleteButton, shareButton;
        LinearLayout mainLayout;


        public FileViewHolder(final View view) {
            super(view);

            thumbnail = view.findViewById(R.id.iv_image);
            dateText = view.findViewById(R.id.tv_fdate);
            nameText = view.findViewById(R.id.tv_fname);
            deleteButton = view.findViewById(R.id.delete);
            shareButton = view.findViewById(R.id.share_d);
            mainLayout = view.findViewById(R.id.main_text);


            deleteButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The tag is read once for the path and again for the row to drop; both reads
                    // give the same position.
                    String filePath = files.get((Integer) v.getTag());
                    deleteFile(filePath, (Integer) v.getTag());
                    k event = new k();
                    com.b.a.a.a_2.c().a(event.b("View Delete").c("click").a("AS7"));


                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text "Share " becomes both the subject and the title of the share
                    // intent.
                    shareFile("Share ", files.get((Integer) v.getTag()));
                    k event = new k();
                    com.b.a.a.a_2.c().a(event.b("View Share").c("click").a("AS8"));
                }
            });


            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String filePath = files.get((Integer) v.getTag());

                    // The player receives the full path as "file" and the bare name as "filename";
                    // if getting the name throws, the player still starts with the path alone.
                    Intent intent = new Intent(activity, Activity_playVideo.class);
                    intent.putExtra("file", filePath);
                    try {
                        File file = new File(filePath);
                        String fileName = file.getName();
                        intent.putExtra("filename", fileName);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    activity.startActivity(intent);

                }
            });

        }
    }
}
