/*
 * Posts a NearbyStationsTask only for a non-null location while both the handler and the context
 * are still reachable. It posts an EnableViewTask for this callback in every case, including a
 * null location. All three references are weak and package-visible.
 */
package de.talnolor.location.request;

import android.content.Context;
import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.input.location.LocationInputCallback;
import de.talnolor.input.location.LocationInputHandler;
import de.talnolor.utils.AppInfo;

import java.lang.ref.WeakReference;

class WeakViewRequestCallback implements LocationInputCallback {

    final WeakReference<LocationInputHandler> presenterRef;
    final WeakReference<Context> contextRef;
    final WeakReference<View> viewRef;

    WeakViewRequestCallback(LocationInputHandler presenter, View view, Context context) {
        this.presenterRef = new WeakReference<>(presenter);
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void setLocation(final GeoLocation location, int type) {
        if (location != null && presenterRef.get() != null && contextRef.get() != null)
            AppInfo.postToMainThread(new NearbyStationsTask(this, location));

        AppInfo.postToMainThread(new EnableViewTask(WeakViewRequestCallback.this));
    }
}
