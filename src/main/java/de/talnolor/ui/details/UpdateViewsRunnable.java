/*
 * Refreshes the journey details list after the controller updates its views. It sets the header
 * info data, the notes and the upper and lower visibility, optionally scrolls to the connection,
 * and sets the head view's accessibility description.
 */
package de.talnolor.ui.details;

import android.text.SpannableStringBuilder;

import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.app.AppConfig;
import de.talnolor.utils.TextFormatter;

class UpdateViewsRunnable implements Runnable {

    final JourneyDetailsController controller;

    UpdateViewsRunnable(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateViews();

        // When the controller is not visible, only updateViews runs and the rest is skipped.
        if (!controller.isVisible()) {
            return;
        }
        if (controller.journey != null) {
            if (controller.headerInfoAdapter != null) {
                controller.headerInfoAdapter.setData(controller.getJourneyItem());
            }
            if (controller.adapter != null) {
                controller.adapter.setNoteText(TextFormatter.formatJourneyNotes(controller.host.getContext(), controller.journey));
            }

        }
        // The upper and lower parts show only for a valid journey whose header or footer adapter
        // has entries.
        controller.adapter.setUpperVisible(controller.journey != null && controller.journey.isValid() && controller.headerAdapter != null && controller.headerAdapter.getCount() > 0);
        controller.adapter.setLowerVisible(controller.journey != null && controller.journey.isValid() && controller.footerAdapter != null && controller.footerAdapter.getCount() > 0);

        // The list scrolls to the connection only when descriptions are enabled.
        if (AppConfig.getInstance().isDescriptionEnabled()) {
            controller.scrollToConnection();
        }

        // The description is the section-and-destination text, followed by "; " and the header
        // info's empty text when that adapter exists.
        if (controller.headView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    ConnectionDescriptions.describeSectionWithDestination(controller.host.getContext(), controller.journey));
            if (controller.headerInfoAdapter != null) {
                builder.append("; ").append(controller.headerInfoAdapter.getEmptyText());
            }
            controller.headView.setContentDescription(builder);
        }

        controller.adapter.notifyDataSetChanged();
    }
}
