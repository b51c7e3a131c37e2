// Stand-in for Play services' OnFailureListener.
package com.google.android.gms.c;

public interface a_2 {
    void a(Exception exception);
}
