// Stand-in for the ad service's InterstitialAdListener.
package com.facebook.ads;

public interface j extends e {
    /** Shown. */
    void d(b_2 ad);

    /** Dismissed. */
    void e(b_2 ad);
}
