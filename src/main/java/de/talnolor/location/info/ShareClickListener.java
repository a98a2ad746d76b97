/*
 * Shares the selected location through ExportManager and ExportHandler. When no location is
 * selected, the click does nothing.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.export.ExportHandler;
import de.talnolor.export.ExportManager;

class ShareClickListener implements View.OnClickListener {
    final LocationInfoFragment owner;

    ShareClickListener(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        GeoLocation location = owner.host.getSelectedLocation().getValue();
        if (location != null) {
            // A new ExportManager and a new handler are built on every click, so nothing is kept
            // between shares.
            ExportManager exportManager = ExportManager.createForLocation(owner.getContext(),
                    location);

            exportManager.export(new ExportHandler(owner.getContext()));
        }
    }
}
