/*
 * Handles taps on the imprint entry. It tracks type "imprint", then hands the fragment, its
 * context and its navigator to ImprintOpener.showInfo instead of opening a URL.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.ImprintOpener;

class PostautoImprintClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoImprintClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "imprint"));
        // requireContext throws if the fragment is no longer attached when the tap arrives.
        ImprintOpener.showInfo(fragment, fragment.requireContext(), fragment.getViewNavigator());
    }

}
