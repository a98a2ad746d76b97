/*
 * Fills the direction line of the journey header; it is run through postToMainThread.
 */
package de.talnolor.ui.details;

import android.view.Gravity;
import android.view.View;

import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextFormatter;

class UpdateDirectionRunnable implements Runnable {

    final JourneyDetailsScreen screen;

    UpdateDirectionRunnable(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.directionText != null) {
            // Shown only when the journey has remarks, formatted with an icon; otherwise hidden.
            // Right-to-left layouts get right gravity, and the gravity is left as it is for
            // left-to-right.
            if (screen.journey.getRemarks() != null && !screen.journey.getRemarks().isEmpty()) {
                screen.directionText.setText(TextFormatter.formatJourneyDirectionWithIcon(screen.getContext(), screen.journey, true));
                screen.directionText.setVisibility(View.VISIBLE);
                if (AppInfo.isRightToLeft(screen.getContext())) {
                    screen.directionText.setGravity(Gravity.RIGHT);
                }
            } else {
                screen.directionText.setVisibility(View.GONE);
            }
        }
    }
}
