package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A recycler view that shows an empty view while its adapter has no item, and can hide itself
 * meanwhile.
 */
public class RecyclerViewWithEmptyView extends RecyclerView {

    @Nullable
    View emptyView;
    boolean empty = true;
    private boolean hideRecyclerViewWhenEmpty;
    private boolean emptyViewEnabled = true;
    private final EmptyViewAdapterObserver observer = new EmptyViewAdapterObserver(this);

    public RecyclerViewWithEmptyView(Context context) {
        this(context, null);
    }

    public RecyclerViewWithEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        observer.onChanged();
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        observer.onChanged();
    }

    /**
     * Lets the empty view show while the list is empty (e.g. not while it is still loading).
     */
    public void setEmptyViewEnabled(boolean enabled) {
        this.emptyViewEnabled = enabled;
        updateEmptyView();
    }

    public void setHideRecyclerViewWhenEmpty(boolean hide) {
        this.hideRecyclerViewWhenEmpty = hide;
        updateEmptyView();
    }

    void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(empty && emptyViewEnabled ? VISIBLE : GONE);
        }
        if (hideRecyclerViewWhenEmpty) {
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
