/*
 * Toggles the expanded state of one expandable drawer entry on click, reaching the adapter through
 * a weak reference kept with the entry.
 */
package de.talnolor.app.menu.adapter;

import android.view.View;

import de.talnolor.app.menu.entries.ExpandableEntry;

import java.lang.ref.WeakReference;

/**
 * Expands or collapses a drawer entry.
 */
class ExpandClickListener implements View.OnClickListener {

    private final WeakReference<TalnolorDrawerAdapter> adapterRef;
    private final ExpandableEntry entry;

    ExpandClickListener(WeakReference<TalnolorDrawerAdapter> adapterRef, ExpandableEntry entry) {
        this.adapterRef = adapterRef;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        TalnolorDrawerAdapter adapter = adapterRef.get();
        // Once the adapter has been collected, the click does nothing.
        if (adapter != null) {
            adapter.toggleExpanded(entry);
        }
    }
}
