package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

/**
 * A vertical list that holds every row of its {@link CustomListAdapter} as a direct child (header,
 * items, footer, or the empty view), so it can sit inside a scroll view. Clicks on rows go to the
 * item click listeners with the item position.
 */
public class CustomListView extends LinearLayout {

    private CustomListAdapter adapter;
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;
    private boolean addDividers;
    private boolean groupedLayout;
    private boolean expanded;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(@Nullable CustomListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setCallback(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setCallback(new CustomListViewCallback(this));
        }
        refreshList();
    }

    @Nullable
    public CustomListAdapter getListAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(@Nullable ItemClickListener listener) {
        this.itemClickListener = listener;
        refreshList();
    }

    public void setOnItemLongClickListener(@Nullable ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        refreshList();
    }

    /**
     * Draws a divider line between two item rows.
     */
    public void setAddDividers(boolean addDividers) {
        this.addDividers = addDividers;
        refreshList();
    }

    /**
     * In the grouped layout, the rows are groups that draw their own separation: no dividers.
     */
    public void setGroupedLayout(boolean groupedLayout) {
        this.groupedLayout = groupedLayout;
        refreshList();
    }

    /**
     * An expanded list takes the full height of all its rows.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setNestedScrollEnabled(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    /**
     * Rebuilds all rows from the adapter, on the UI thread.
     */
    public void refreshList() {
        AppInfo.runOnUiThread(this::rebuild);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        addRow(adapter.getHeaderView(this));
        int count = adapter.getItemCount();
        if (count == 0) {
            addRow(adapter.getEmptyView(this));
        }
        for (int i = 0; i < count; i++) {
            View row = adapter.getItemView(i, this);
            if (row == null) {
                continue;
            }
            if (i > 0 && addDividers && !groupedLayout) {
                addRow(createDivider());
            }
            if (itemClickListener != null) {
                row.setOnClickListener(new CustomListItemClickListener(this, i));
            }
            if (itemLongClickListener != null) {
                row.setOnLongClickListener(new CustomListItemLongClickListener(this, i));
            }
            addRow(row);
        }
        addRow(adapter.getFooterView(this));
    }

    private void addRow(@Nullable View row) {
        if (row == null) {
            return;
        }
        // Adapters may hand out the same prebuilt view again.
        if (row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        addView(row);
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.haf_divider));
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.haf_divider_height_normal)));
        return divider;
    }
}
