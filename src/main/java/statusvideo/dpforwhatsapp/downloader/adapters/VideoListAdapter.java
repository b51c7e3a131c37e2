/*
 * Shows videos from a JSON array, each row with the entry's title and a thumbnail fetched from the
 * YouTube Data API. For each bound row, bindView reads the entry's "image" value as the video id.
 * It sends a videos request with the app's api_key string through AppController's request queue.
 * From the answer, it takes the medium thumbnail URL and passes it to the shared image loader. The
 * constructor configures that loader with memory and disk caching and a 500 ms fade-in.
 */
package statusvideo.dpforwhatsapp.downloader.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import statusvideo.dpforwhatsapp.downloader.R;
import statusvideo.dpforwhatsapp.downloader.Util.AppController;
import statusvideo.dpforwhatsapp.downloader.Util.ApiStringRequest;

public class VideoListAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Entries to show, one JSON object per row, each read for "title" and "image".
     */
    JSONArray videos;
    /**
     * Holds the "items" array of the latest answer; each response overwrites it, whichever row it
     * was for.
     */
    JSONArray items;
    /**
     * Thumbnail URL of the latest answer that was displayed, overwritten by every later one.
     */
    String imageUrl;
    /**
     * getInstance returns the library's single loader, so the settings applied in the constructor
     * apply to every use of it in the process.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();


    //constructor
    public VideoListAdapter(Activity activity, JSONArray videos) {
        this.activity = activity;
        this.videos = videos;


        // These become the loader's defaults, so every displayImage call below caches in memory
        // and on disk and fades in over 500 ms.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new FadeInBitmapDisplayer(500))
                .build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        imageLoader.init(config);


    }


    @Override
    public int getItemCount() {
        return videos.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindView((VideoViewHolder) holder, position);
    }

    public void bindView(final VideoViewHolder holder, final int position) {

        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheOnDisc(true).cacheInMemory(true)
                .build();
        // On a missing key the JSONException is only logged. A missing "image" leaves videoID
        // empty, and the request still goes out with that empty id. A missing "title" leaves the
        // text the recycled row showed before.
        String videoID = "";
        try {
            JSONObject video = videos.getJSONObject(position);
            videoID = video.getString("image");
            String name = video.getString("title");
            holder.titleView.setText(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // part=snippet asks the API for the snippet block, which is where the thumbnails read in
        // the response handler live.
        String url = "https://www.googleapis.com/youtube/v3/videos?id=" + videoID +
                "&key=" + activity.getResources().getString(R.string.api_key) + "&part=snippet";
        // The row remembers the request it waits for, so a recycled row ignores a late answer for
        // the video it showed before.
        holder.thumbnailView.setTag(url);
        ApiStringRequest thumbnailRequest = new ApiStringRequest(Request.Method.GET,
                url,
                new Response.Listener<NetworkResponse>() {


                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The body is decoded with the charset named in the response headers;
                            // Volley's parseCharset falls back to ISO-8859-1 when none is named.
                            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONObject obj = new JSONObject(data);
                            items = obj.getJSONArray("items");

                            // An empty items array means no video matched the id, and nothing is
                            // loaded; nor is anything once the row shows another video.
                            if (items.length() > 0 && url.equals(holder.thumbnailView.getTag())) {
                                // Only the first item is used, along
                                // items[0].snippet.thumbnails.medium.url. Any missing level throws
                                // a JSONException that is logged and leaves the image as it was.
                                JSONObject video = items
                                        .getJSONObject(0);

                                JSONObject snippet = video
                                        .getJSONObject("snippet");


                                JSONObject thumbnails = snippet
                                        .getJSONObject("thumbnails");


                                JSONObject mediumThumbnail = thumbnails
                                        .getJSONObject("medium");

                                imageUrl = mediumThumbnail.getString("url");
                                // displayImage loads asynchronously and draws into this row's
                                // image view when ready.
                                imageLoader.displayImage(imageUrl, holder.thumbnailView);
                            }

                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged, so the row keeps whatever image it
                // had.
                VolleyLog.d("Data", "Error: "
                        + error.getMessage());
            }
        }
        );
        // The request runs asynchronously; bindView returns before any answer arrives.
        AppController.getInstance().addToRequestQueue(thumbnailRequest);

    }

    public VideoViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }


    /**
     * Caches the title and thumbnail views of one video_item row so binding does not search the
     * layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;


        public VideoViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            thumbnailView = view.findViewById(R.id.iv_vidimage);
        }
    }
}
