/*
 * Detaches a ProductLineView's map screen fragment from the hosting activity. It returns early
 * when there is no map screen or the activity is finishing or destroyed; otherwise it clears the
 * map click listener and removes the fragment without a back stack entry.
 */
package de.talnolor.ui.view;

import android.support.v4.app.FragmentManager;
import android.view.View;

class FragmentRemoveTask implements Runnable {

    final ProductLineView view;

    FragmentRemoveTask(ProductLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // nothing to remove
        if (view.mapScreen == null) {
            return;
        }

        // abort if activity is going away...
        if (view.screenCallback.getActivity().isFinishing() || view
                .screenCallback
                .getActivity()
                .isDestroyed()) {
            return;
        }

        // we do not need any click actions when
        // screen is removed...
        view.mapScreen.setOnMapClickListener((View.OnClickListener) null);

        FragmentManager fm = view.screenCallback.getActivity().getSupportFragmentManager();

        // The removal is committed only while the manager is alive; commitAllowingStateLoss also
        // lets it go through after the activity state was saved.
        if (!fm.isDestroyed()) {
            fm
                    .beginTransaction()
                    .disallowAddToBackStack()
                    .remove(view.mapScreen)
                    .commitAllowingStateLoss();
        }
    }
}
