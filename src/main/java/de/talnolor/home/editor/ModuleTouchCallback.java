package de.talnolor.home.editor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import de.talnolor.home.takemethere.ModuleListAdapter;

/**
 * Lets the rows of the home screen editor be dragged up and down by their handles. The section
 * headers stay where they are, and nothing moves above the first header.
 */
public class ModuleTouchCallback extends ItemTouchHelper.Callback {

    private ModuleListAdapter adapter;

    public ModuleTouchCallback(Context context) {
        super();
    }

    public void setAdapter(ModuleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int type = adapter != null ? adapter.itemType(viewHolder.getAdapterPosition()) : -1;
        boolean module = type == ModuleListAdapter.TYPE_ITEM || type == ModuleListAdapter.TYPE_INACTIVE_ITEM;
        return makeMovementFlags(module ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int to = target.getAdapterPosition();
        if (adapter == null || to <= 0) {
            return false;
        }
        adapter.moveItem(viewHolder.getAdapterPosition(), to);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
