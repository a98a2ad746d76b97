/*
 * Waits for the map view's first layout, then replays a camera source parked on the owner while
 * the map or view was not ready. Both listener registrations are dropped when the view detaches.
 */
package de.talnolor.maps.component.google;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Listener for when the map view gets attached/detatched.
 */
class ViewAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    final GoogleMapComponent owner;

    ViewAttachListener(GoogleMapComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View view = owner.getView();
        if (view != null) {
            // Removing itself first means the pending camera is replayed at most once per
            // registration, and only when the map is ready and the view is visible.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (owner.isMapReady() && view.getVisibility() == View.VISIBLE) {
                 if (owner.pendingCamera != null) {
                     owner.updateCamera(owner.pendingCamera);
                 }
            }
        }
    }

}
