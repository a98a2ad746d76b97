/*
 * Swaps LocationListAdapter's item list and then notifies observers, so the swap and the redraw
 * happen together when this runs.
 */
package de.talnolor.ui.adapter;

import java.util.List;

class UpdateListRunnable implements Runnable {

    final List items;

    final LocationListAdapter owner;

    UpdateListRunnable(LocationListAdapter owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.items = items;
        owner.notifyDataSetChanged();
    }

}
