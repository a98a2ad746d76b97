/*
 * Puts the ProductLineView's map screen into its preview container, or only flags the preview as
 * pending while the view is not attached to a window.
 */
package de.talnolor.ui.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;

class FragmentReplaceTask implements Runnable {

    final ProductLineView view;

    FragmentReplaceTask(ProductLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // not attached yet: mark the map preview as pending
        if (!ViewCompat.isAttachedToWindow(view)) {
            // Nothing is committed in this case; the flag alone records that the preview is still
            // outstanding.
            view.pendingMapPreview.set(true);
            return;
        }

        FragmentManager fm = view.screenCallback.getActivity().getSupportFragmentManager();

        // Replace swaps out whatever fragment sat in mapPreviewId; the executePendingTransactions
        // call after it runs the transaction at once, so the map screen is in place when run
        // returns.
        fm
                .beginTransaction()
                .disallowAddToBackStack()
                .replace(view.mapPreviewId, view.mapScreen)
                .commitAllowingStateLoss();

        // run the transaction right away
        fm.executePendingTransactions();
    }
}
