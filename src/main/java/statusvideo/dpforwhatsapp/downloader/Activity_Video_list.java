/*
 * Lists the videos of one category in pages fetched over HTTP with Volley. onCreate reads the
 * category id and name passed by the home screen, wires the views and loads page 1. Each response
 * appends the "data" objects to videoArray, from which the adapter is built on the first
 * successful page. The fields page, isLoading and noMoreData are shared by loadVideos, its
 * callbacks, the scroll listener and onRefresh, which between them decide when the next page may
 * be requested. A tap stores its position in selectedPosition, then either opens
 * Activity_watch_Video through openVideoDetail or, when interstitialAd.b() is true, calls
 * interstitialAd.c(); in that case the ad listener's e callback opens the detail later.
 */
package statusvideo.dpforwhatsapp.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.b.a.a.k;
import com.facebook.ads.d;
import com.facebook.ads.h;
import com.facebook.ads.n;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import statusvideo.dpforwhatsapp.downloader.Util.ApiStringRequest;
import statusvideo.dpforwhatsapp.downloader.Util.AppController;
import statusvideo.dpforwhatsapp.downloader.adapters.VideoListAdapter;

public class Activity_Video_list extends c implements SwipeRefreshLayout.OnRefreshListener {

    private static String logTag = "ActivityVideolist";
    ProgressBar loadingView;
    ProgressBar progressBar;
    JSONArray videoArray;
    String categoryName, categoryId;
    private n nativeAd;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.a_2 adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    boolean isFirstLoad = true;
    private boolean noMoreData = false;
    private boolean isLoading = false;
    int page = 1;
    int selectedPosition = 0;
    private h interstitialAd;
    /**
     * Set in the ad listener's d callback and cleared in its e callback.
     */
    boolean adShown = false;

    @Override
    public void onRefresh() {
        // loadVideos only queues the request, so the spinner turns off before any response
        // arrives. A refresh empties the list and loads it again from the first page; none starts
        // while a page is loading.
        swipeRefreshLayout.setRefreshing(true);
        if (!isLoading) {
            // Removing index 0 until the length is 0 empties the same JSONArray object in place,
            // rather than assigning a new array to videoArray.
            while (videoArray.length() > 0)
                videoArray.remove(0);
            if (adapter != null)
                adapter.c();
            page = 1;
            // Clearing noMoreData here is the only way to resume paging once the server has
            // returned a status other than 1.
            noMoreData = false;
            loadVideos();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    public interface VideoClickListener {
        public void onItemClick(View view, int position);
    }

    public class VideoTouchListener implements RecyclerView.l {

        private VideoClickListener listener;
        private GestureDetector gestureDetector;

        public VideoTouchListener(Context context, final RecyclerView recyclerView, final VideoClickListener listener) {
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
            return false;
        }

        @Override
        public void b(RecyclerView view, MotionEvent motionEvent) {

        }

        @Override
        public void a(boolean b) {

        }

    }

    /**
     * Uses the saved selectedPosition instead of a parameter, because it can run later from the
     * interstitial's e callback. The "image" field is sent as the "id" extra. A missing key or an
     * index past the array's end throws JSONException, which is caught, so nothing opens.
     */
    public void openVideoDetail() {
        try {
            JSONObject videoObj = videoArray.getJSONObject(selectedPosition);
            String id = videoObj.getString("image");
            String title = videoObj.getString("title");
            Intent intent = new Intent(Activity_Video_list.this, Activity_watch_Video.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadVideos() {
        // The URL ends with the category id and page number. For category "84", page 2, it ends in
        // "/84/2". isLoading stays set until a callback clears it, so requests never overlap.
        isLoading = true;
        String apiUrl = getServerUrl() + "ohub.exa" + getPathPrefix() + "lic/v2_get_images/" + categoryId + "/" + page;
        ApiStringRequest postRequest = new ApiStringRequest(Request.Method.POST, apiUrl, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The charset comes from the response headers; an unknown charset throws
                    // UnsupportedEncodingException, which goes to the same catch as bad JSON.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    JSONObject jsonObj = new JSONObject(jsonString);
                    if (jsonObj.getInt("status") == 1) {
                        JSONArray pageVideos = jsonObj.getJSONArray("data");
                        for (int index = 0; index < pageVideos.length(); index++) {
                            JSONObject videoObject = pageVideos.getJSONObject(index);
                            // Each object is put at the current length, so the page is appended
                            // after earlier pages in server order.
                            videoArray.put(videoArray.length(), videoObject);
                        }
                        if (adapter == null) {
                            adapter = new VideoListAdapter(Activity_Video_list.this, videoArray);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.c();
                            loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        // Any status other than 1 ends paging: the scroll listener stops
                        // requesting pages until onRefresh clears noMoreData.
                        noMoreData = true;
                    }
                    progressBar.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    isFirstLoad = false;
                    isLoading = false;
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    isLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The failed page is taken back, and clearing isLoading lets the next scroll event
                // ask for it again.
                if (page > 1)
                    page--;
                loadingView.setVisibility(View.GONE);
                isLoading = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns an empty map, so this request adds no headers of its own.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only parameter sent is "keyword", whose value is the api_key string
                // resource.
                params.put("keyword", getString(R.string.api_key));


                return params;
            }
        };
        // Only queues the request on the shared AppController queue; the response arrives later
        // through the listeners above.
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private String getPathPrefix() {
        String PATH_PREFIX = "";
        PATH_PREFIX = "mple/resources/pub";
        return PATH_PREFIX;
    }

    private String getServerUrl() {
        String SERVER_URL = "";
        SERVER_URL = "http://vide";
        return SERVER_URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__video_list);
        if (getIntent() != null) {
            // An intent without these extras leaves categoryId null, and string concatenation then
            // writes "null" into the request URL.
            categoryId = getIntent().getStringExtra("id");
            categoryName = getIntent().getStringExtra("categories_name");
        }
        Log.d("Asd", "Id==" + categoryId);

        videoArray = new JSONArray();

        android.support.v7.app.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a(categoryName);
            actionBar.a(true);
        }
        loadingView = findViewById(R.id.tv_loading);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_app);
        progressBar = findViewById(R.id.cpv_cvideos);
        recyclerView = findViewById(R.id.recyclerView_videos);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // isFirstLoad is still true at this point, so loadingView is left alone for the first
        // page; later pages show it from the scroll listener.
        if (!isFirstLoad)
            loadingView.setVisibility(View.VISIBLE);
        loadVideos();
        // The Runnable runs after onCreate returns and sets refreshing on and then off in the same
        // pass, so no spinner stays on.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // Loads the next page once the list is scrolled to its end.
        recyclerView.a(new RecyclerView.m() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.v();
                int totalItemCount = layoutManager.F();
                int firstVisibleItem = layoutManager.l();

                // No new page is requested while one is in flight or after the server has reported
                // no more data.
                if (!isLoading && !noMoreData) {
                    Log.d(logTag, "New Items Added page==" + page);
                    // Worked example: with visibleItemCount 4 and firstVisibleItem 6, the sum 10
                    // meets a totalItemCount of 10, so page goes from 1 to 2 and the next request
                    // asks for page 2.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= adapter.a()) {
                        page++;
                        if (!isFirstLoad)
                            loadingView.setVisibility(View.VISIBLE);
                        Log.d(logTag, "SerivceCall page==" + page);
                        // isLoading is set before loadVideos runs, so another scroll event cannot
                        // pass the check above and request the same page twice.
                        isLoading = true;
                        loadVideos();
                    }

                }
            }
        });

        recyclerView.a(new VideoTouchListener(this, recyclerView, new VideoClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Kept in a field because the detail may open only after the interstitial
                // finishes, when this position is no longer on hand.
                selectedPosition = position;
                if (interstitialAd != null) {
                    if (interstitialAd.b()) {
                        interstitialAd.c();
                    } else {
                        openVideoDetail();
                    }
                } else {
                    openVideoDetail();
                }
            }
        }));
        // The same native-ad setup as the home screen, but the placement comes from list_banerr.
        nativeAd = new n(Activity_Video_list.this, getString(R.string.list_banerr));
        nativeAd.a(new com.facebook.ads.e() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Ad loaded callback
                if (ad != null) {
                    View adView = com.facebook.ads.o.a(Activity_Video_list.this, nativeAd, com.facebook.ads.o.a_2.HEIGHT_100);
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


        interstitialAd = new h(this, getString(R.string.video_intertial));
        interstitialAd.a(new com.facebook.ads.j() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {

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

            @Override
            public void d(com.facebook.ads.b_2 ad) {
                adShown = true;
            }

            @Override
            public void e(com.facebook.ads.b_2 ad) {
                // The detail opens from here with the position saved at tap time, and
                // interstitialAd.a() then runs again so the next tap can go through the ad once
                // more.
                openVideoDetail();
                adShown = false;
                if (interstitialAd != null)
                    interstitialAd.a();
            }
        });
        // The first interstitialAd.a() happens at creation, before any tap can call
        // interstitialAd.b().
        interstitialAd.a();

        com.b.a.a.a_2.c().a(new k().b("List Screen").c("page")
                .a("AS2").a("Categr", categoryName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The up arrow acts like the back button, and the return value still comes from
            // super.onOptionsItemSelected.
            case android.R.id.home:
                onBackPressed();
                returnValue = super.onOptionsItemSelected(item);
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
