/*
 * Removes one location from the fragment's current selection when the remove dialog is confirmed.
 * It then redraws the list and hands the shorter selection to deliverSelection with true, so
 * result code 1 is sent and the back stack is not popped.
 */
package de.rendavia.mticket.fragment.location;

import android.content.DialogInterface;

import de.rendavia.mticket.model.location.BaseLocation;

final class DeleteSelectedLocationListener implements DialogInterface.OnClickListener {

    final LocationFragment fragment;
    final BaseLocation location;

    DeleteSelectedLocationListener(LocationFragment fragment, BaseLocation location) {
        super();
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        fragment.selectedLocations.remove(location);
        fragment.adapter.notifyDataSetChanged();
        fragment.deliverSelection(fragment.selectedLocations, true);
    }
}
