/*
 * Deletes a stored location when the delete dialog is confirmed. The row is removed from the
 * database through LocationDao, the same object is dropped from the fragment's in-memory list, and
 * the visible results are recomputed.
 */
package de.rendavia.mticket.fragment.location;

import android.content.DialogInterface;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.p.location.LocationDao;

final class DeleteStoredLocationListener implements DialogInterface.OnClickListener {

    final LocationFragment fragment;
    final BaseLocation location;

    DeleteStoredLocationListener(LocationFragment fragment, BaseLocation location) {
        super();
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LocationDao dao = new LocationDao(fragment.getActivity(), DatabaseProvider.getInstance(fragment.getActivity()));
        dao.delete(location);
        // Without this step, the list loaded in onCreate would keep showing the deleted row until
        // the fragment is created again.
        fragment.allLocations.remove(location);
        fragment.updateResults();
    }
}
