// Stand-in for the support library's LinearLayoutManager: reads the counts of the list it lays out.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /** Children shown. */
    public int v() {
        return recyclerView.getChildCount();
    }

    /** Items in the adapter. */
    public int F() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getCount();
    }

    /** First visible position, -1 when none. */
    public int l() {
        return recyclerView.getChildCount() == 0 ? -1 : recyclerView.getFirstVisiblePosition();
    }
}
