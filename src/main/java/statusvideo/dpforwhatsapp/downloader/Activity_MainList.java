/*
 * Home screen: a fixed list of eight categories plus a card that opens the downloaded-videos
 * screen. onCreate asks for any missing permissions and fills the RecyclerView from three parallel
 * arrays. A tap found by CategoryTouchListener starts Activity_Video_list with that category's id
 * and name. A native ad is requested, and its view is added to the layout once the load callback
 * fires. The options menu adds three items by id, and onOptionsItemSelected matches on those same
 * ids.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.c;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.b.a.a.k;
import com.facebook.ads.d;
import com.facebook.ads.e;
import com.facebook.ads.n;
import com.facebook.ads.o;

import java.util.ArrayList;
import java.util.List;

import statusvideo.dpforwhatsapp.downloader.adapters.CategoryAdapter;

public class Activity_MainList extends c {

    private static String logTag = "Activity_MainList";
    CardView downloadedCard;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.a_2 adapter;
    private n nativeAd;

    /**
     * Receives the tapped row view and the position that the RecyclerView reports for it.
     */
    public interface CategoryClickListener {
        public void onItemClick(View view, int position);

    }

    // Requests every required permission that is not granted yet; returns true when all are granted.
    private boolean checkPermissions() {
        int permissionInternet = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int permissionNetworkState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int permissionStorageRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionStorageWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Missing permissions are gathered into one request so the user sees a single prompt. The
        // list order (internet, read, write, network state) differs from the order of the checks
        // above, but each permission appears at most once.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (permissionStorageRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionStorageWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionNetworkState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 1 identifies this request in any result callback. Returning false means
            // only that a request is now pending, not that it was denied.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Turns raw touch events into item taps without consuming them. The detector's listener
     * returns true only from onSingleTapUp, and SimpleOnGestureListener returns false for the
     * other gestures, so onTouchEvent is true just for the lifting touch of a single tap. Scrolls
     * and flings never fire onItemClick.
     */
    public class CategoryTouchListener implements RecyclerView.l {

        private CategoryClickListener listener;
        private GestureDetector gestureDetector;

        public CategoryTouchListener(Context context, final RecyclerView recyclerView, final CategoryClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

        }

        @Override
        public boolean a(RecyclerView view, MotionEvent motionEvent) {
            View child = view.a(motionEvent.getX(), motionEvent.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(child, view.f(child));
            }
            // Returns false in every case, including after a tap has been reported.
            return false;
        }

        @Override
        public void b(RecyclerView view, MotionEvent motionEvent) {

        }

        @Override
        public void a(boolean b) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__main_list);
        // Setup continues whether or not permissions are granted, because the result of
        // checkPermissions is ignored here.
        checkPermissions();

        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a("Video Status");
        }
        downloadedCard = findViewById(R.id.cv_downloaded);
        progressBar = findViewById(R.id.cpv_category);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // These three arrays are parallel and must keep the same length and order, because the
        // click position indexes names and ids directly. Tapping position 0 sends id "84"
        // with name "Valentine Romatic". The first two categories share the same drawable.
        final String[] categoryNames = {"Valentine Romatic", "Love Romantic", "Friendship", "Happy Birthday", "Heart Broken", "Sad Songs", "Cute", "Attitude"};
        final String[] categoryIds = {"84", "21", "22", "23", "24", "25", "26", "27"};

        Integer[] categoryIcons = {
                R.drawable.love, R.drawable.love,R.drawable.frind,R.drawable.birthday,R.drawable.broken,R.drawable.sad,R.drawable.cute,
                R.drawable.attit
        };

        adapter = new CategoryAdapter(this, categoryNames, categoryIcons);
        recyclerView.setAdapter(adapter);
        // The tap position indexes categoryIds and categoryNames directly, so it must stay within
        // the eight entries those arrays hold.
        recyclerView.a(new CategoryTouchListener(this, recyclerView, new CategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent in = new Intent(Activity_MainList.this, Activity_Video_list.class);
                // The extra keys "id" and "categories_name" must match the keys
                // Activity_Video_list.onCreate reads, or that screen gets null for the category.
                in.putExtra("id", categoryIds[position]);
                in.putExtra("categories_name", categoryNames[position]);
                startActivity(in);

            }
        }));


        downloadedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_MainList.this, Activity_ViewDownloaded.class);

                startActivity(in);
            }
        });
        // The placement id comes from the main_banerr string resource. The error and the other two
        // callbacks are empty, so a failed load just leaves native_ad_container without an ad
        // view.
        nativeAd = new n(Activity_MainList.this, getString(R.string.main_banerr));
        nativeAd.a(new e() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Ad loaded callback
                if (ad != null) {
                    View adView = o.a(Activity_MainList.this, nativeAd, o.a_2.HEIGHT_100);
                    // Add the ad view to your activity layout
                    LinearLayout adContainer = findViewById(R.id.native_ad_container);
                    adContainer.addView(adView);
                }
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, d adError) {

            }

            @Override
            public void b(com.facebook.ads.b_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.b_2 ad) {

            }
        });
        // Request ads
        nativeAd.c();

        com.b.a.a.a_2.c().a(new k().b("Main Screen").c("page")
                .a("AS1"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1, 2 and 3 are the cases in onOptionsItemSelected. Returning true makes the
        // menu show.
        menu.add(Menu.NONE, 1, Menu.NONE, "Privacy Policy");
        menu.add(Menu.NONE, 2, Menu.NONE, "Rate");
        menu.add(Menu.NONE, 3, Menu.NONE, "Share");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as false, so an id other than 1 to 3 returns false, and
        // super.onOptionsItemSelected is never called.
        boolean returnValue = false;
        switch (item.getItemId()) {

            case 1:
                returnValue = true;
                Intent intent = new Intent(this, Privacy.class);
                // The boolean extra "main" set to true goes along to Privacy.
                intent.putExtra("main", true);
                startActivity(intent);
                break;
            case 2:
                returnValue = true;
                // The store URI is built from this app's own package name, so it keeps pointing at
                // the right listing if the package changes.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    // With no activity able to open the store URI, startActivity throws
                    // ActivityNotFoundException; a toast is shown instead of crashing.
                    Toast.makeText(this, " unable to find Market app", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                returnValue = true;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareMessage = "Whatsapp Status Videos  https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Wrapping the share intent in a chooser lets the user pick the target app each
                // time.
                startActivity(Intent.createChooser(share, "Share link using"));
                break;

        }
        return returnValue;

    }

}
