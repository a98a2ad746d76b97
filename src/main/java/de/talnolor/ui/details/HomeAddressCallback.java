/*
 * Receives the address picked for the take-me-home setting. A null location, or one of any type
 * other than 98, is stored as the home location. The settings screen is then put back on the stack
 * and the optional DoneCallback runs. A location of type 98 is instead handed to a location search
 * task, together with this callback and the request code.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;
import de.talnolor.locating.LocationSearchAsyncTask;
import de.talnolor.location.picker.AddressPickListener;

class HomeAddressCallback implements AddressPickListener {
    final TakeMeHomeSetting item;
    final DoneCallback callback;

    HomeAddressCallback(TakeMeHomeSetting item, DoneCallback cb) {
        this.item = item;
        this.callback = cb;
    }

    @Override
    public void onLocationPicked(GeoLocation location, int requestCode) {
        // Null passes this test too and is handed to setHomeLocation unchanged.
        if (location == null || location.getType() != 98) {
            item.host.appConfig.setHomeLocation(location);
            item.host.talnolorContext.getScreenStack().replaceScreen(item.host, null, 9);
            if (callback != null) {
                callback.onDone();
            }
        } else {
            // The search is started from the previous tag of the screen stack.
            LocationSearchAsyncTask task = new LocationSearchAsyncTask(item.host.talnolorContext, item.host, item.host.talnolorContext.getScreenStack().getPreviousTag(), this, requestCode);
            task.start();
        }
    }
}
