// Stand-in for the support library's RecyclerView: a scrolling ListView that shows an adapter's
// view holders, hands touch events to its item touch listeners first, and tells its scroll
// listeners of each scroll and layout once an adapter is set.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ListView here, so rows scroll and are reused as in a ListView; the support library's
 * RecyclerView is a ViewGroup with no ListView behind it.
 */
public class RecyclerView extends ListView {

    public abstract static class a_2 extends BaseAdapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final int a() {
            return getItemCount();
        }

        public final void c() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every holder is created with view type 0, and any view ListView hands back is
            // reused; the library asks getItemViewType and keeps holders apart by type.
            ViewHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
            holder.itemView.setTag(holder);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter extends a_2 {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Item touch listener: a() may claim a gesture, b() then gets the rest of it. */
    public interface l {
        boolean a(RecyclerView recyclerView, MotionEvent event);

        void b(RecyclerView recyclerView, MotionEvent event);

        void a(boolean disallowIntercept);
    }

    public abstract static class m {
        public void a(RecyclerView recyclerView, int newState) {
        }

        /** dx and dy are 0: the list reports positions, not pixels. */
        public void a(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final List<l> touchListeners = new ArrayList<>();
    private final List<m> scrollListeners = new ArrayList<>();
    private l activeTouchListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (m listener : new ArrayList<>(scrollListeners)) {
                    listener.a(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getAdapter() == null) {
                    return;
                }
                for (m listener : new ArrayList<>(scrollListeners)) {
                    listener.a(RecyclerView.this, 0, 0);
                }
            }
        });
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layoutManager.recyclerView = this;
    }

    /** Every row is a view of its own size, so the hint changes nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void a(l listener) {
        touchListeners.add(listener);
    }

    public void a(m listener) {
        scrollListeners.add(listener);
    }

    /** The child under the point, in this view's coordinates, or null. */
    public View a(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Bounds are checked without the child's translation; the library's findChildViewUnder
            // adds translationX and translationY to them.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of a child of this list. */
    public int f(View child) {
        return getPositionForView(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        l claimed = action == MotionEvent.ACTION_DOWN ? null : activeTouchListener;
        if (claimed != null) {
            claimed.b(this, event);
        } else {
            for (l listener : new ArrayList<>(touchListeners)) {
                if (listener.a(this, event)) {
                    claimed = listener;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    break;
                }
            }
        }
        activeTouchListener = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : claimed;
        return claimed != null || super.dispatchTouchEvent(event);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (l listener : touchListeners) {
            listener.a(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
