/*
 * Lists every entry in the app-named folder on external storage, newest first, and hands their
 * absolute paths to FileListAdapter in a vertical RecyclerView. When the folder exists but holds
 * nothing, a "No items to Display" toast is shown instead. onCreate then builds an n from the
 * list_banerr string and gives it a listener that adds the view returned by o.a to
 * native_ad_container. It then calls c() on the n. The home menu item goes back.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.b.a.a.k;
import com.facebook.ads.d;
import com.facebook.ads.e;
import com.facebook.ads.n;
import com.facebook.ads.o;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import statusvideo.dpforwhatsapp.downloader.adapters.FileListAdapter;

public class Activity_ViewDownloaded extends c {

    RecyclerView recyclerView;
    String folderPath;
    File videoFiles [], currentFile;
    List<String> videoPaths;
    private LinearLayoutManager layoutManager;
    private RecyclerView.a_2 adapter;
    private File folder;
    private n nativeAd;

    private String menuOptions[] = {"Open" , "Share", "Delete"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__view_downloaded);

        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a ("Downloaded Videos");
            actionBar.a(true);
        }

        recyclerView  = findViewById(R.id.recycler_downloaded);

        // The path is built exactly as in Activity_watch_Video.startDownload; changing one side
        // alone stops downloads from appearing in this list.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/" +   getResources().getString(R.string.app_name);
        folder = new File(folderPath);
        String state = Environment.getExternalStorageState();

        // The list is created before any check, so it is empty rather than null when storage is
        // unmounted or the folder is missing.
        videoPaths = new ArrayList<String>();
        // listFiles runs only on a mounted, existing directory. Otherwise videoFiles stays null,
        // no adapter is set and no toast appears, so the list stays blank.
        if (Environment.MEDIA_MOUNTED.equals(state) && folder.isDirectory()) {
            videoFiles = folder.listFiles();
        }

        if (videoFiles != null) {

            if (videoFiles.length > 0) {
                if (Environment.MEDIA_MOUNTED.equals(state) && folder.isDirectory()) {
                    videoFiles = folder.listFiles();

                    // newest files first
                    Arrays.sort(videoFiles,new Comparator<File>() {
                        // Sorts in descending order: a file modified at 200 against one at 100
                        // returns -1, so the 200 file comes first. Returning -1, 1 or 0 from
                        // comparisons keeps the long timestamps out of any int subtraction.
                        // Arrays.sort on objects is stable, so files with equal times keep their
                        // listFiles order.
                        public int compareByLastModified(File fileA, File fileB) {

                            if ( fileA.lastModified() > fileB.lastModified() ){
                                return -1 ;

                            }else if ( fileA.lastModified() < fileB.lastModified() ){
                                return 1 ;
                            }else {
                                return 0 ;
                            }
                        }
                        @Override
                        public int compare(File o1, File o2) {
                            return compareByLastModified(o1,o2);
                        }
                    });



                    // Paths are added in sorted order, so adapter position 0 is the newest entry.
                    // Subfolders are included too, since listFiles returns every entry.
                    for (int i = 0; i < videoFiles.length; i++) {
                        currentFile = videoFiles[i];
                        videoPaths.add(currentFile.getAbsolutePath());

                    }
                }

                recyclerView.setHasFixedSize(true);

                layoutManager = new LinearLayoutManager(this);

                recyclerView.setLayoutManager(layoutManager);
                Log.d("Asd", "Video List Sizess" + videoPaths.size());

                adapter = new FileListAdapter(this, videoPaths);

                recyclerView.setAdapter(adapter);
            }
            else {
                Toast.makeText(this, "No items to Display", Toast.LENGTH_SHORT).show();

            }
        }

        nativeAd = new n(this, getString(R.string.list_banerr));
        nativeAd.a(new e() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Only a non-null argument adds the view, and native_ad_container must exist in
                // activity__view_downloaded for addView to work.
                if (ad != null) {
                    // Inflate Native Ad into Container
                    View adView = o.a(Activity_ViewDownloaded.this, nativeAd, o.a_2.HEIGHT_120);
                    LinearLayout adContainer = findViewById(R.id.native_ad_container);
                    adContainer.addView(adView);
                }
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, d adError) {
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

        com.b.a.a.a_2.c().a(new k().b("View Screen").c("page").a("AS4"));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true after onBackPressed; other items defer to super.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
