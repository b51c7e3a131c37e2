package statusvideo.dpforwhatsapp.downloader.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.e;
import com.a.a.j;
import com.a.a.o;
import com.a.a.t;
import com.a.a.u;
import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import statusvideo.dpforwhatsapp.downloader.R;
import statusvideo.dpforwhatsapp.downloader.Util.AppController;
import statusvideo.dpforwhatsapp.downloader.Util.ApiStringRequest;

/**
 * Each row's JSON object supplies "title" for the caption and "image", which is used as the
 * YouTube video id when fetching the thumbnail.
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    Activity activity;
    JSONArray videos;
    JSONArray items;
    String imageUrl;
    d_2 imageLoader = d_2.a();


    //constructor
    public VideoListAdapter(Activity activity, JSONArray videos) {
        this.activity = activity;
        this.videos = videos;


        c_2 defaultOptions = new c_2.a_2()
                .a()
                .b()
                .a(new com.d.a.b.c.b_2(500))
                .c();


        e_2 config = new e_2.a_2(activity)
                .a(defaultOptions)
                .a();

        imageLoader.a(config);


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

        final c_2 options = new c_2.a_2()
                .b(true).c(true).a(true)
                .c();
        String videoID = "";
        try {
            JSONObject video = videos.getJSONObject(position);
            videoID = video.getString("image");
            String name = video.getString("title");
            holder.titleView.setText(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // One YouTube Data API call per bind, so scrolling back over a row repeats the request.
        // The key comes from the api_key string resource.
        String url = "https://www.googleapis.com/youtube/v3/videos?id=" + videoID +
                "&key=" + activity.getResources().getString(R.string.api_key) + "&part=snippet";
        // The row remembers the request it waits for, so a recycled row ignores a late answer for
        // the video it showed before.
        holder.thumbnailView.setTag(url);
        // method 0 is a GET request
        ApiStringRequest jsonObjReq = new ApiStringRequest(0,
                url,
                new o.b_2<j>() {


                    @Override
                    public void a(j response) {
                        try {
                            String data = new String(response.b, e.a(response.c));
                            JSONObject obj = new JSONObject(data);
                            // items and imageUrl are fields shared by all rows, so they only hold
                            // whatever the latest response set.
                            items = obj.getJSONArray("items");

                            // An empty items array means no video matched the id, and nothing is
                            // loaded; nor is anything once the row shows another video.
                            if (items.length() > 0 && url.equals(holder.thumbnailView.getTag())) {
                                JSONObject video = items
                                        .getJSONObject(0);

                                JSONObject snippet = video
                                        .getJSONObject("snippet");


                                JSONObject thumbs = snippet
                                        .getJSONObject("thumbnails");


                                // Only the "medium" size is used. A missing key throws
                                // JSONException, which is logged, and no image is loaded.
                                JSONObject mResult = thumbs
                                        .getJSONObject("medium");

                                imageUrl = mResult.getString("url");
                                imageLoader.a(imageUrl, holder.thumbnailView);
                            }

                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();

                        }


                    }
                }, new o.a_2() {

            @Override
            public void a(t error) {
                u.b("Data", "Error: "
                        + error.getMessage());
            }
        }
        );
        // The request is answered asynchronously, after bind has returned.
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    public VideoViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;


        public VideoViewHolder(final View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_vidimage);
        }
    }
}
