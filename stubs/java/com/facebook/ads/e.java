// Stand-in for the ad service's AdListener.
package com.facebook.ads;

public interface e {
    /** Loaded. */
    void a(b_2 ad);

    /** Error. */
    void a(b_2 ad, d error);

    /** Clicked. */
    void b(b_2 ad);

    /** Impression. */
    void c(b_2 ad);
}
