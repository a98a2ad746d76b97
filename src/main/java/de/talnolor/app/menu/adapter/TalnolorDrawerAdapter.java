/*
 * Feeds a RecyclerView from a flattened copy of the drawer entries. setEntries rebuilds the shown
 * rows, placing each expanded entry's children right after it, and records in a parallel list
 * which rows are children. The constructor hands the adapter to the DrawerEntryHolder singleton's
 * observeEntries, and new lists then come in through onEntryListChanged. toggleExpanded swaps in a
 * copy with the flag flipped and rebuilds. View types are DrawerItemLayout ordinals plus one extra
 * code for child rows, and every row holder is given the adapter itself.
 */
package de.talnolor.app.menu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.NonExpandableEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the entries of the side drawer, the children of expanded entries below them, and marks
 * the entry of the active stack.
 */
public class TalnolorDrawerAdapter extends RecyclerView.Adapter<DrawerItemViewHolder> implements EntryListObserver {

    /**
     * Is told when an entry is clicked.
     */
    public interface OnEntryClickListener {
        void onEntryClicked(@NonNull Context context, @NonNull ClickableMenuEntry entry);
    }

    /**
     * One past the last DrawerItemLayout ordinal, so the child type never equals a layout ordinal;
     * with three layout constants, for example, children get 3.
     */
    private static final int TYPE_CHILD = DrawerItemLayout.values().length;

    final OnEntryClickListener listener;
    /**
     * Top-level entries only. This is a private copy, so later changes to the caller's list do not
     * reach it.
     */
    private List<NavigationMenuEntry> entries = new ArrayList<>();
    /** The entries as shown: each expanded entry followed by its children. */
    private final List<NavigationMenuEntry> shown = new ArrayList<>();
    /**
     * Runs in step with shown: index i tells whether row i is a child. Both lists must be cleared
     * and filled together, or getItemViewType reads the wrong flag.
     */
    private final List<Boolean> shownAsChild = new ArrayList<>();
    @Nullable
    private String selectedTag;

    public TalnolorDrawerAdapter(OnEntryClickListener listener) {
        this.listener = listener;
        DrawerEntryHolder.getInstance().observeEntries(this);
    }

    @Override
    public void onEntryListChanged(@NonNull List<NavigationMenuEntry> entries) {
        setEntries(entries);
    }

    @NonNull
    public List<NavigationMenuEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public void setEntries(@NonNull List<NavigationMenuEntry> entries) {
        this.entries = new ArrayList<>(entries);
        shown.clear();
        shownAsChild.clear();
        for (NavigationMenuEntry entry : this.entries) {
            shown.add(entry);
            shownAsChild.add(false);
            // A collapsed expandable entry shows only itself; its children are skipped until it is
            // expanded.
            if (entry instanceof ExpandableEntry && ((ExpandableEntry) entry).isExpanded()) {
                for (NonExpandableEntry child : ((ExpandableEntry) entry).getChildren()) {
                    shown.add(child);
                    shownAsChild.add(true);
                }
            }
        }
        // A full refresh, because expanding or collapsing shifts the positions of all rows after
        // it.
        notifyDataSetChanged();
    }

    void toggleExpanded(@NonNull ExpandableEntry entry) {
        // indexOf relies on equals, which none of the entry classes shown here override, so only
        // the very instance held in the list is found. A stale copy gives -1, and the toggle is
        // then ignored.
        int index = entries.indexOf(entry);
        if (index >= 0) {
            // setExpanded returns a new object, so the list slot is replaced; the next toggle must
            // pass this new instance.
            entries.set(index, entry.setExpanded(!entry.isExpanded()));
            setEntries(entries);
        }
    }

    public void setActiveItemTag(@Nullable String tag) {
        selectedTag = tag;
        // Rebinds every row so the mark moves from the old active entry to the new one.
        notifyDataSetChanged();
    }

    @Nullable
    public String getSelectedTag() {
        return selectedTag;
    }

    @Override
    public int getItemViewType(int position) {
        // Child rows get their own type even though they are plain NonExpandableEntry objects.
        if (shownAsChild.get(position)) {
            return TYPE_CHILD;
        }
        return (shown.get(position) instanceof ExpandableEntry ? DrawerItemLayout.LAYOUT_ID_EXPANDABLE
                : DrawerItemLayout.LAYOUT_ID_ITEM).ordinal();
    }

    @NonNull
    @Override
    public DrawerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) {
            // Children reuse the plain item layout but get a ChildDrawerItemViewHolder.
            return new ChildDrawerItemViewHolder(this, parent, DrawerItemLayout.LAYOUT_ID_ITEM.layoutResId);
        }
        // Any other viewType is a DrawerItemLayout ordinal, so it indexes straight back into
        // values().
        return new DrawerItemViewHolder(this, parent, DrawerItemLayout.values()[viewType].layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawerItemViewHolder holder, int position) {
        holder.bind(shown.get(position));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
