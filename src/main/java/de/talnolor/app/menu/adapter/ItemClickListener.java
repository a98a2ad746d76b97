/*
 * Hands a click on one drawer entry to the adapter's listener, reaching the adapter through a weak
 * reference.
 */
package de.talnolor.app.menu.adapter;

import android.view.View;

import de.talnolor.app.menu.entries.ClickableMenuEntry;

import java.lang.ref.WeakReference;

/**
 * Hands a click on a drawer entry to the adapter's listener.
 */
class ItemClickListener implements View.OnClickListener {

    private final WeakReference<TalnolorDrawerAdapter> adapterRef;
    private final ClickableMenuEntry entry;

    ItemClickListener(WeakReference<TalnolorDrawerAdapter> adapterRef, ClickableMenuEntry entry) {
        this.adapterRef = adapterRef;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        TalnolorDrawerAdapter adapter = adapterRef.get();
        // If the adapter is gone, the click is ignored; otherwise the clicked view's context goes
        // to the listener with the entry.
        if (adapter != null) {
            adapter.listener.onEntryClicked(v.getContext(), entry);
        }
    }
}
