// Stand-in for Universal Image Loader's ImageLoader: hands on to it.
package com.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Init. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Displays the image at url in the view. */
    public void a(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
