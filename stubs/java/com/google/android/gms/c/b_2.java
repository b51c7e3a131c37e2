// Stand-in for Play services' OnSuccessListener.
package com.google.android.gms.c;

public interface b_2<TResult> {
    void a(TResult result);
}
