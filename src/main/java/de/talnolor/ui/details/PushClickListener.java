package de.talnolor.ui.details;

import android.view.View;

/**
 * Opens the notification setup for the journey; a stop row passes its position as the view's
 * tag, the push button none.
 */
class PushClickListener implements View.OnClickListener {
    final JourneyDetailsController controller;

    PushClickListener(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        controller.requestNotification(tag instanceof Integer ? (Integer) tag : -1);
    }
}
