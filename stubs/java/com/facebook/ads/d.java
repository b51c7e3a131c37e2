// Stand-in for the ad service's AdError.
package com.facebook.ads;

public class d {
}
