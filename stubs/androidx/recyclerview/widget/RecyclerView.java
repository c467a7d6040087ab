// Stand-in for AndroidX RecyclerView: a vertical ScrollView that shows one view per adapter item,
// placed by its layout manager (a list or a grid) and rebuilt whenever the adapter reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    public Adapter adapter;
    public LayoutManager layoutManager;
    public ViewGroup content;
    public int scrollState;
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        removeAllViews();
        content = layoutManager.createContainer(getContext());
        addView(content);
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.recyclers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.recyclers.add(this);
        }
        rebuild();
    }

    // Every item has its own view here, so a fixed size changes nothing.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void rebuild() {
        if (content == null || adapter == null) {
            return;
        }
        content.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item gets a new holder with view type 0 and none is reused, unlike AndroidX,
            // which asks getItemViewType and recycles holders, binding only the visible items.
            ViewHolder holder = adapter.onCreateViewHolder(content, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            layoutManager.addItemView(content, holder.itemView);
        }
    }

    // Scrolls so that the item's view shows, at the top (or at the bottom for a reversed list).
    public void scrollToPosition(final int position) {
        post(() -> {
            if (content == null || position >= content.getChildCount()) {
                return;
            }
            boolean reverse = layoutManager.isReversed();
            View child = content.getChildAt(reverse ? content.getChildCount() - 1 - position : position);
            scrollTo(0, reverse ? child.getBottom() - getHeight() : child.getTop());
        });
    }

    // A drag makes the scroll state 1, letting go makes it 0 again; listeners hear each change.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only 0 and 1 are reported: a fling after release goes straight to 0, where AndroidX
        // reports 2 (settling) until the scroll stops.
        int state = action == MotionEvent.ACTION_MOVE ? 1
                : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : scrollState;
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
        return handled;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        /**
         * This rebuilds the whole list just like notifyDataSetChanged, where AndroidX adds only
         * the new item and can animate it.
         */
        public final void notifyItemInserted(int position) {
            mObservable.notifyChanged();
        }
    }

    public static class AdapterDataObservable {
        public final List<RecyclerView> recyclers = new ArrayList<>();

        // The adapter's data changed: every attached list shows it again.
        public void notifyChanged() {
            for (RecyclerView recycler : new ArrayList<>(recyclers)) {
                recycler.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    // The layout manager: makes the container that holds the item views and places each one.
    public abstract static class LayoutManager {
        public abstract ViewGroup createContainer(Context context);

        public abstract void addItemView(ViewGroup container, View itemView);

        public boolean isReversed() {
            return false;
        }
    }
}
