/*
 * Backs an editor list with two sections, active modules and inactive modules, each under its own
 * header row, and draws every row from one combined layout. Adapter positions map onto the two
 * lists: 0 is the active header, 1 to A are active modules, A+1 is the inactive header and the
 * rest are inactive modules, where A is the active count. Drags reported through moveItem reorder
 * the lists in place or move modules between them, then patch the visible rows directly. allItems
 * and getVisibilityStates read the result back as one ordered list with a matching state per
 * module.
 */
package de.talnolor.home.takemethere;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeModuleState;
import de.talnolor.home.view.EditorItemViewHolder;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the multi-view editor list.
 * This class handles binding of module data to the view of the list and
 * provides feedback when the user drags modules around.
 */
public class ModuleListAdapter extends RecyclerView.Adapter<EditorItemViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_INACTIVE_ITEM = 1;
    final static int TYPE_ACTIVE_HEADER = 2;
    final static int TYPE_INACTIVE_HEADER = 3;
    ItemTouchHelper touchHelper;
    List<HomeModule> activeItems;
    private Context context;

    /**
     * Holder of the inactive header row, kept from bindSectionHeader so updateEmptyHint can toggle
     * its drop hint without a rebind; null until that header has been bound.
     */
    private EditorItemViewHolder inactiveHeaderHolder;
    private List<HomeModule> inactiveItems;
    private RecyclerView recyclerView;

    public ModuleListAdapter(Context context, ItemTouchHelper touchHelper, List<HomeModule> activeItems,
                             List<HomeModule> inactiveItems, RecyclerView recyclerView) {
        super();
        this.context = context;
        this.touchHelper = touchHelper;
        this.activeItems = activeItems;
        this.inactiveItems = inactiveItems;
        this.recyclerView = recyclerView;
    }

    /**
     * Tells the view about the move first, then applies the same move to the lists; both row types
     * are read before the lists change, because A shifts once a module crosses sections.
     */
    public void moveItem(int from, int to) {
        int fromType = itemType(from);
        int toType = itemType(to);

        notifyItemMoved(from, to);

        // Active to inactive: with A=3, moving from 2 to 4 gives adjustedTo 4-4=0, so
        // activeItems[1] becomes the first inactive module; A is read before the removal.
        if (from <= activeItems.size() && to > activeItems.size()) {
            int adjustedTo = to - (activeItems.size() + 1);
            HomeModule moved = activeItems.remove(from - 1);
            inactiveItems.add(adjustedTo, moved);
        } else if (from > activeItems.size() && to <= activeItems.size() + 1) {
            int adjustedTo = to - 1;
            HomeModule moved = inactiveItems.remove(from - activeItems.size() - 2);
            activeItems.add(adjustedTo, moved);
        } else if (from <= activeItems.size() && to <= activeItems.size()) {
            Collections.swap(activeItems, from - 1, to - 1);
        } else {
            Collections.swap(inactiveItems, from - (activeItems.size() + 2), to - (activeItems.size() + 2));
        }

        updateEmptyHint();
        updateFirstRow();

        // If the visible items moved to/from an inactive section, we need to update the
        // module item contents depending on active state (adjust font color etc.)
        if (fromType != toType) {
            // The new type comes from fromType because toType can be a header: with A=3, dropping
            // an active module at 4 gives toType TYPE_INACTIVE_HEADER. A row that is off screen
            // has no holder and is skipped here.
            EditorItemViewHolder holder = (EditorItemViewHolder) recyclerView.findViewHolderForAdapterPosition(to);
            if (holder != null) {
                bindContent(holder, fromType == TYPE_ITEM ? TYPE_INACTIVE_ITEM : TYPE_ITEM, to);
            }
        }
    }

    /**
     * Rebinds position 1, the first active module. When it is the only active module,
     * setupStatusIcon removes its click and drag listeners and the handle is hidden, so at least
     * one module always stays active.
     */
    private void updateFirstRow() {
        EditorItemViewHolder holder = (EditorItemViewHolder) recyclerView.findViewHolderForAdapterPosition(1);
        if (holder != null) {
            if (activeItems.size() == 1) {
                setupStatusIcon(holder, true);
                holder.moduleHandleView.setVisibility(View.GONE);
            } else {
                setupStatusIcon(holder, true);
                holder.moduleHandleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the inactive header's drop target only while the inactive list is empty; does nothing
     * before that header is bound.
     */
    private void updateEmptyHint() {
        if (inactiveHeaderHolder != null) {
            if (inactiveItems.isEmpty()) {
                inactiveHeaderHolder.dragTargetView.setVisibility(View.VISIBLE);
            } else {
                inactiveHeaderHolder.dragTargetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public EditorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public EditorItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.haf_view_home_screen_editor_combined_item, parent, false);
        return new EditorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditorItemViewHolder holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    /**
     * The super call runs the adapter's default, which forwards to onBindViewHolder(holder,
     * position) and so performs a full bindItem. When payloads are present, the module content is
     * then bound a second time for the current type.
     */
    public void bindItemWithPayloads(EditorItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.isEmpty()) {
            return;
        }

        int type = itemType(position);
        bindContent(holder, type, position);
    }

    @Override
    public void onBindViewHolder(EditorItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(EditorItemViewHolder holder, int position) {
        int type = itemType(position);
        if (type == TYPE_INACTIVE_HEADER || type == TYPE_ACTIVE_HEADER) {
            bindSectionHeader(holder, type);
        } else {
            bindContent(holder, type, position);
        }
    }

    @Override
    public int getItemCount() {
        return activeItems.size() + inactiveItems.size() + 2;
    }

    /**
     * With 3 active modules: 0 is the active header, 1 to 3 are active items, 4 is the inactive
     * header and 5 onward are inactive items.
     */
    public int itemType(int position) {
        if (position == 0) {
            return TYPE_ACTIVE_HEADER;
        } else if (position <= activeItems.size()) {
            return (TYPE_ITEM);
        } else if (position == activeItems.size() + 1) {
            return (TYPE_INACTIVE_HEADER);
        } else {
            return (TYPE_INACTIVE_ITEM);
        }
    }

    private void bindSectionHeader(EditorItemViewHolder holder, int type) {
        if (type == TYPE_ACTIVE_HEADER) {
            holder.sectionTitleView.setText(R.string.haf_active_modules_section_title);
            holder.sectionDescriptionView.setText(R.string.haf_active_modules_section_description);
            holder.dragTargetView.setVisibility(View.GONE);
        } else {
            // Kept for updateEmptyHint. This method only switches the drop target on;
            // updateEmptyHint switches it off once inactive modules exist.
            inactiveHeaderHolder = holder;
            holder.sectionTitleView.setText(R.string.haf_inactive_modules_section_title);
            holder.sectionDescriptionView.setText(R.string.haf_inactive_modules_section_description);
            if (inactiveItems.isEmpty()) {
                holder.dragTargetView.setVisibility(View.VISIBLE);
            }
        }
        holder.moduleItemView.setVisibility(View.GONE);
        holder.sectionItemView.setVisibility(View.VISIBLE);
    }

    public void bindContent(EditorItemViewHolder holder, int type, int position) {
        HomeModule module = getItemAt(position);
        holder.sectionItemView.setVisibility(View.GONE);
        holder.moduleItemView.setVisibility(View.VISIBLE);
        if (module != null) {
            int colorId = R.color.haf_text_ultra_dark;
            switch (type) {
                case TYPE_ITEM:
                    holder.moduleTitleView.setTextColor(ContextCompat.getColor(context, colorId));
                    holder.moduleHandleView.setColorFilter(ContextCompat.getColor(context, R.color.haf_text_ultra_dark));
                    setupStatusIcon(holder, true);
                    break;
                case TYPE_INACTIVE_ITEM:
                    setupStatusIcon(holder, false);
                    holder.moduleTitleView.setTextColor(ContextCompat.getColor(context, R.color.haf_text_dark));
                    holder.moduleHandleView.setColorFilter(ContextCompat.getColor(context, R.color.haf_text_dark));
                    break;
                default:
                    break;
            }
            holder.moduleTitleView.setText(module.getTitle());
        }
    }

    /**
     * Active rows are offset by one header and inactive rows by both headers, e.g. with 3 active
     * modules position 5 is inactiveItems[0].
     */
    private HomeModule getItemAt(int position) {
        if (position <= activeItems.size()) {
            return activeItems.get(position - 1);
        } else {
            return inactiveItems.get(position - activeItems.size() - 2);
        }
    }

    /**
     * Listeners are attached again on every bind because holders are recycled between rows.
     * addItem selects the active look, and with at most one active module that row loses its click
     * and drag handling.
     */
    private void setupStatusIcon(EditorItemViewHolder holder, boolean addItem) {
        holder.moduleAddRemoveView.setOnClickListener(new StatusIconClickListener(this, holder));
        holder.moduleHandleView.setVisibility(View.VISIBLE);
        holder.moduleHandleView.setOnTouchListener(new DragHandleTouchListener(this, holder));

        if (addItem) {
            holder.moduleAddRemoveView.setImageResource(R.drawable.haf_ic_visibility);
            holder.moduleAddRemoveView.setColorFilter(ContextCompat.getColor(context, R.color.haf_primary));
            holder.moduleAddRemoveView.setContentDescription(context.getString(R.string.haf_descr_homescreen_editor_statusicon_active));
            if (activeItems.size() <= 1) {
                holder.moduleAddRemoveView.setOnClickListener(null);
                holder.moduleHandleView.setVisibility(View.GONE);
                holder.moduleHandleView.setOnTouchListener(null);
            }
        } else {
            holder.moduleAddRemoveView.setImageResource(R.drawable.haf_ic_visibility_off);
            holder.moduleAddRemoveView.setColorFilter(ContextCompat.getColor(context, R.color.haf_text_dark));
            holder.moduleAddRemoveView.setContentDescription(context.getString(R.string.haf_descr_homescreen_editor_statusicon_inactive));
        }
    }

    /**
     * Active modules come first, then inactive ones; getVisibilityStates uses the same order, so
     * index i in both lists describes the same module.
     */
    public List<HomeModule> allItems() {
        List<HomeModule> result = new ArrayList<>(activeItems);
        result.addAll(inactiveItems);
        return result;
    }

    public List<HomeModuleState> getVisibilityStates() {
        List<HomeModuleState> result = new ArrayList<>();
        for (int i = 0; i < activeItems.size(); i++) {
            result.add(HomeModuleState.VISIBLE);
        }
        for (int i = 0; i < inactiveItems.size(); i++) {
            result.add(HomeModuleState.INVISIBLE);
        }
        return result;
    }
}
