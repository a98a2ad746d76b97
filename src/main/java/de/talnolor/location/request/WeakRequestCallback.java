/*
 * Passes a location result to the input handler if it is still reachable. It then posts an
 * EnableButtonTask for this callback to the main thread, even when the handler has been collected.
 * The handler and view are both held through weak references, and the view reference is
 * package-visible.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.input.location.LocationInputCallback;
import de.talnolor.input.location.LocationInputHandler;
import de.talnolor.utils.AppInfo;

import java.lang.ref.WeakReference;

class WeakRequestCallback implements LocationInputCallback {

    private final WeakReference<LocationInputHandler> presenterRef;
    final WeakReference<View> viewRef;

    WeakRequestCallback(LocationInputHandler presenter, View view) {
        this.presenterRef = new WeakReference<>(presenter);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void setLocation(final GeoLocation location, int type) {
        LocationInputHandler presenter = this.presenterRef.get();
        if (presenter != null)
            presenter.setLocation(location, type);

        AppInfo.postToMainThread(new EnableButtonTask(this));
    }
}
