package de.talnolor.home.takemethere;

import android.view.View;

import de.talnolor.home.view.EditorItemViewHolder;

/**
 * Hides an active module (it becomes the first hidden one) or shows a hidden module (it becomes
 * the last active one).
 */
class StatusIconClickListener implements View.OnClickListener {
    final ModuleListAdapter adapter;
    final EditorItemViewHolder holder;

    StatusIconClickListener(ModuleListAdapter adapter, EditorItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position > 0) {
            adapter.moveItem(position, adapter.activeItems.size() + 1);
        }
    }
}
