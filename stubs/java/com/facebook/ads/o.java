// Stand-in for the ad service's NativeAdView: a plain placeholder of the asked height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class o {

    public enum a_2 {
        HEIGHT_100(100), HEIGHT_120(120);

        final int dp;

        a_2(int dp) {
            this.dp = dp;
        }
    }

    /**
     * Ignores the ad; the service's render fills its template with the ad's content.
     */
    public static View a(Context context, n ad, a_2 height) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(height.dp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
