/*
 * Handles a tap on an icon cell. It first replaces the current screen with the fragment's target
 * screen. It then reports the key at the holder's current adapter position, but only if a
 * selection listener is set.
 */
package de.talnolor.ui.takemethere.screens;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final IconViewHolder holder;
    final IconAdapter adapter;

    IconClickListener(IconAdapter adapter, IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.talnolorContext.getScreenStack().replaceScreen(adapter.fragment.targetFragment,
                null, 9);

        if (adapter.fragment.listener != null)
            adapter.fragment.listener.onIconSelected(adapter.iconKeys.get(holder.getAdapterPosition()));
    }
}
