// Stand-in for the ad service's Ad: what its listeners are told about. No network.
package com.facebook.ads;

public interface b_2 {
}
