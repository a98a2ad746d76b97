package de.talnolor.ui.draganddrop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid layout for the drag-and-drop list. Scrolling can be switched off, so a drag is not taken
 * over by the list.
 */
public class DragAndDropLayoutManager extends GridLayoutManager {
    private final RecyclerView recyclerView;
    private boolean scrollEnabled = true;

    public DragAndDropLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        recyclerView.setNestedScrollingEnabled(scrollEnabled);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
