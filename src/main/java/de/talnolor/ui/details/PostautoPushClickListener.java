/*
 * Handles taps on the push entry. It tracks type "push", then puts a PushCenterScreen built with
 * the more screen's talnolorContext in place of that screen.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.notification.push.PushCenterScreen;

class PostautoPushClickListener implements View.OnClickListener {

    final PostautoMoreFragment fragment;

    PostautoPushClickListener(PostautoMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("postauto-more-option-selected", new TrackingProperty("type", "push"));
        // The fragment is both the new screen's parent and the screen being replaced.
        fragment.getViewNavigator().replaceScreen(new PushCenterScreen(fragment.talnolorContext, fragment), fragment, 7);
    }

}
