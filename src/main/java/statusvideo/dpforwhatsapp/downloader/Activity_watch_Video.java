/*
 * Shows a YouTubePlayerView for the video whose id arrives in the intent's "id" extra, and lets
 * the user download or share that video. onCreate reads "title" and "id", derives shortTitle,
 * passes a youtube.com watch link to an a.a.a.c subclass whose callback may set streamUrl, and
 * wires the buttons; both buttons only toast until streamUrl is set. startDownload queues a
 * DownloadManager request into the app-named folder, and a background thread polls its progress
 * into the bar. A receiver registered in onCreate and unregistered in onDestroy ends the run and
 * may share the file. The flags downloadRunning and downloadStarted are shared by the buttons, the
 * receiver and the permission callback, and they decide whether a share press downloads first or
 * shares localPath.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.b.a.a.k;
import com.facebook.ads.e;
import com.facebook.ads.n;
import com.facebook.ads.o;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.b_2;
import com.google.android.youtube.player.c;
import com.google.android.youtube.player.d;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_watch_Video extends b_2 implements d.a_2 {



    /**
     * streamUrl starts empty and is set only by the stream callback in onCreate; both button
     * handlers treat empty as not yet available and toast instead.
     */
    String streamUrl = "", videoId;
    String title, shortTitle;
    ImageView downloadButton, shareButton;
    TextView titleView;
    RelativeLayout backButton;
    TextView progressText;
    RoundCornerProgressBar progressBar;

    private static String TAG = "Activitywatchvideo";

    private n nativeAd;
    BroadcastReceiver downloadReceiver ;
    long downloadId;
    String localPath;
    File localFile;
    /**
     * downloadStarted is set by a download-button press and by a share made on completion. It is
     * cleared by a share press that must download, a denied permission, or a completion that left
     * no file.
     */
    boolean downloadStarted;
    /**
     * downloadRunning is true from enqueue until the completion broadcast for downloadId arrives,
     * and startDownload returns at once while it is set.
     */
    boolean downloadRunning;


    /**
     * Saves to <external storage>/<app name>/<filename>.mp4 and records that target in localPath
     * and localFile; downloadTitle is used only as the notification title.
     */
    private void startDownload(String downloadUrl, String downloadTitle, String filename) {

        // One download at a time: a press while one runs waits for it.
        if (downloadRunning)
            return;
        File myDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/" +   getResources().getString(R.string.app_name));
        // Creates the folder and any missing parents; the boolean result is ignored, so an
        // existing folder causes no problem.
        myDirectory.mkdirs();

        // For example, "My clip" becomes "My clip.mp4", and "AC/DC" "AC_DC.mp4".
        filename = filename.replace('/', '_')+".mp4";

        // Replacing '/' keeps the name a single path segment, so the file lands directly in
        // myDirectory.
        File downloadFile = new File(myDirectory, filename);
        Log.d(TAG, "Download Files"+downloadFile);
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(downloadTitle);
        request.setDestinationUri(Uri.fromFile(downloadFile));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is kept in a field so the completion receiver can match broadcasts to this
        // download; a later call, once this one has ended, overwrites it.
        downloadId = downloadManager.enqueue(request);
        // The flag is set before the polling thread starts, so a second press returns early until
        // the receiver clears it.
        downloadRunning = true;
        // Polls on a background thread and touches the progress bar only through runOnUiThread.
        new Thread(new Runnable() {

            @Override

            public void run() {

                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The loop exits once the query reports success or failure, or no longer finds the
                // download because it was cancelled.
                boolean downloading = true;

                // poll the download until it ends, updating the progress bar
                while (downloading) {

                    DownloadManager.Query query = new DownloadManager.Query();
                    // Reads the downloadId field on each pass, with a fresh query and cursor every
                    // loop.
                    query.setFilterById(downloadId);

                    Cursor cursor = manager.query(query);
                    if(cursor!=null && cursor.getCount()>0) {

                        cursor.moveToFirst();
                        int bytesDownloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytesTotal = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Status is read before progress, so the final pass still pushes the last
                        // percentage before the loop ends.
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }

                        if(bytesTotal != 0) {
                            // The 100L makes the multiply long, so large files don't overflow int.
                            // For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                            // 60,000,000 = 50, where an int product would exceed 2,147,483,647. A
                            // zero total is skipped to avoid dividing by zero.
                            final int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                }
                            });
                        }

                    } else {
                        downloading = false;
                    }

                    cursor.close();

                }

            }

        }).start();


        // localPath and localFile are set after the thread starts; the receiver checks localFile
        // and later share presses use localPath.
        localPath = String.valueOf(downloadFile.getAbsoluteFile());
        localFile = downloadFile;
    }


    @Override
    public void a(d.c provider, c errorReason) {
        if (errorReason.a()) {
            // If recovery dialog is available, then display the message.
            errorReason.a(this, 1).show();

        } else {
            // Otherwise, display a toast with default error message.
            Toast.makeText(this, R.string.error_init_failure, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With a null videoId neither of the calls below is made; wasRestored chooses the no-argument
     * a() over a(videoId).
     */
    @Override
    public void a(d.c provider, d player, boolean wasRestored) {
        player.a(1);
        player.b(4);
        player.b(2);
        player.a(d.b_2.MINIMAL);
        if (videoId != null) {
            if (wasRestored) {
                player.a();
            } else {
                player.a(videoId);
            }
        }
    }


    /**
     * Scans filename with the media scanner and builds the share only in the completion callback,
     * because the Uri passed there becomes EXTRA_STREAM. videoTitle fills both subject and title,
     * and the chooser is titled "share".
     */
    public void shareVideo(final String videoTitle, String filename) {

        MediaScannerConnection.scanFile(Activity_watch_Video.this,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path,
                                                Uri uri) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, videoTitle);
                        shareIntent.putExtra(Intent.EXTRA_TITLE, videoTitle);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(Intent.createChooser(shareIntent, "share"));

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if(getIntent()!=null) {
            // The title extra is required, since the lines below call methods on it.
            title = getIntent().getStringExtra("title");
        }

        if(getIntent()!=null) {
            videoId = getIntent().getStringExtra("id");
        }

        // shortTitle keeps only ASCII letters and digits from the first 15 characters. For
        // example, "Hello, World! 2" loses its spaces to become "Hello,World!2"; the matcher,
        // bound to that string, then finds "," and "!" and removes each, giving "HelloWorld2".
        shortTitle = title.substring(0,Math.min(title.length(), 15));
        shortTitle = shortTitle.replaceAll(" ", "");
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher =pattern.matcher(shortTitle);
        while(matcher.find()){

            String specialChar = matcher.group();
            // The leading backslash makes replaceAll match the found character literally; an
            // unescaped "." would match every character and empty the title.
            shortTitle = shortTitle.replaceAll("\\"+specialChar,"");
        }
        shortTitle = shortTitle.replaceAll("&","");
        shortTitle = shortTitle.trim();

        titleView = findViewById(R.id.toolbar_title ) ;
        backButton = findViewById(R.id.iv_back) ;
        progressText = findViewById(R.id.tv_progresstext);
        progressBar = findViewById(R.id.progress_limit);
        progressBar.setProgressColor(Color.parseColor("#5fccff"));
        progressBar.setProgressBackgroundColor(Color.parseColor("#6c8cf4"));
        // A max of 100 matches the percentage computed by the polling thread.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        titleView.setText(title);

        downloadButton = findViewById(R.id.iv_download);
        shareButton = findViewById(R.id.iv_share);


        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Passes the api_key string and this activity, whose two a overloads above implement
        // d.a_2.
        youTubePlayerView.a(getString(R.string.api_key), this);

        String youtubeLink = "http://youtube.com/watch?v=" + videoId;

        a.a.a.c extractor = new a.a.a.c(this) {
            @Override
            protected void a(SparseArray<a.a.a.d> streams, a.a.a.b_2 info) {
                if (streams != null) {
                    Log.d("Watch Video","Files URL Size="+streams.size());

                    // Only the stream under key 22 is used; if it is absent, streamUrl stays empty
                    // and both buttons toast.
                    a.a.a.d stream = streams.get(22);
                    if (stream != null) {
                        streamUrl = stream.a();
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to download",Toast.LENGTH_SHORT).show();
                    }
                    Log.d("Watch Video","Files URL="+streamUrl);
                } else {
                    Toast.makeText(getApplicationContext(), "Try Another Video", Toast.LENGTH_SHORT).show();
                }
            }
        };

        extractor.a(youtubeLink, true, true);



        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!streamUrl.equals("")) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED) {
                        // The file name uses the raw title, not shortTitle, so all punctuation
                        // except '/' survives. For example, "Funny cats: part 2 of 5" is cut to
                        // "Funny cats: part " and saved as "Funny cats: part .mp4".
                        String filename = title.substring(0,Math.min(title.length(), 17));
                        startDownload(streamUrl, getString(R.string.app_name), filename);
                    }
                    else {
                            // On a grant, onRequestPermissionsResult starts the download; on a
                            // denial it hides the progress UI shown below.
                            ActivityCompat.requestPermissions(Activity_watch_Video.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 134);
                    }
                    // The progress UI is shown even while the permission request is pending.
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText("Downloading Video ...");
                    // Setting this keeps the receiver from sharing this download; a later share
                    // press with nothing running shares localPath instead.
                    downloadStarted = true;
                } else {
                    Toast.makeText(Activity_watch_Video.this,"Unable to download video", Toast.LENGTH_SHORT).show();
                }

                com.b.a.a.a_2.c().a(new k().b("Video Download").c("click").a("AS5"));

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!streamUrl.equals("")) {
                    // The first share press starts the download and the receiver shares on
                    // completion, as it does for a press while a download runs; once
                    // downloadStarted is true and no download runs, presses share localPath directly.
                    if (!downloadStarted || downloadRunning) {
                        downloadStarted = false;
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText("Processing Video ...");

                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED) {
                            String filename = title.substring(0,Math.min(title.length(), 17));
                            startDownload(streamUrl, getString(R.string.app_name), filename);
                        }
                        else {
                                ActivityCompat.requestPermissions(Activity_watch_Video.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 134);
                        }
                    } else {
                        // shortTitle becomes the share subject and title, and localPath is
                        // whatever startDownload last recorded.
                        shareVideo(shortTitle, localPath);
                    }

                } else {
                    Toast.makeText(Activity_watch_Video.this,"Unable to share video", Toast.LENGTH_SHORT).show();
                }

                com.b.a.a.a_2.c().a(new k().b("Video Share").c("click").a("AS6"));
            }
        });


        // Same pattern as the downloaded list: an n built from watch_banerr whose listener adds
        // the o.a view to native_ad_container when given a non-null argument.
        nativeAd = new n(this, getString(R.string.watch_banerr));
        nativeAd.a(new e() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                if (ad != null) {
                    // Inflate Native Ad into Container
                    View adView = o.a(Activity_watch_Video.this, nativeAd, o.a_2.HEIGHT_120);
                    LinearLayout adContainer = findViewById(R.id.native_ad_container);
                    adContainer.addView(adView);
                }
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, com.facebook.ads.d adError) {
                // Ad error callback
            }

            @Override
            public void b(com.facebook.ads.b_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.b_2 ad) {
            }
        });

        // Request an ad
        nativeAd.c();

        com.b.a.a.a_2.c().a(new k().b("Video Screen").c("page").a("AS3"));

        // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so the id is
        // compared below.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // A missing extra gives -1, and only the id stored by the latest startDownload
                // matches.
                if (downloadId == id) {
                    // Clearing downloadRunning lets the next startDownload proceed, and makes
                    // share presses take the direct branch when downloadStarted is true.
                    downloadRunning = false;
                    progressText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Sharing happens only for downloads started from the share button; the
                    // download button has already set downloadStarted. A failed or cancelled
                    // download leaves no file, so nothing is shared and the next share downloads.
                    if (!localFile.exists()) {
                        downloadStarted = false;
                    } else if (!downloadStarted) {
                        shareVideo(shortTitle, localPath);
                        downloadStarted = true;
                    }
                }

            }
        };

        // The receiver stays registered for the activity's life, and onDestroy unregisters it.
        registerReceiver(downloadReceiver,filter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and printed so onDestroy still finishes.
        try {
            if(downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home calls onBackPressed and still returns super's result.
                onBackPressed();
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }





    @Override
    protected void onPause() {
        super.onPause();
        Log.d("asd", "Pause Yes");


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the first permission starts the download with the same 17-character filename
        // the buttons use, and the progress UI they showed stays visible.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String filename = title.substring(0,Math.min(title.length(), 17));
            startDownload(streamUrl, getString(R.string.app_name), filename);
        } else {
            // Denied: no download runs, so its progress goes and a share press starts one.
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            downloadStarted = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
