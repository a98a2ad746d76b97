/*
 * Brings the journey details list's status views in line with the controller's state: progress,
 * message list visibility, error row, menu state, and map and search buttons. It then asks the
 * screen to update its menu and redraws the adapter.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class RefreshRunnable implements Runnable {

    final JourneyDetailsController controller;

    RefreshRunnable(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // With pull-to-refresh enabled and refresh allowed by the destination, progress is shown
        // by the swipe layout through a post; otherwise the adapter's own progress row follows the
        // loading flag.
        if (AppConfig.getInstance().isPullToRefreshEnabled() && controller.destination.allowsRefresh()) {
            if (controller.swipeRefresh != null) {
                controller.swipeRefresh.post(new SetRefreshingRunnable(this));
            }
        } else {
            controller.adapter.setProgressVisible(controller.loading);
        }
        CustomListView listView = controller.messageList;
        // The message list and its spacer are visible only when the header info adapter has
        // entries.
        ViewUtils.setVisible(listView, controller.headerInfoAdapter != null && controller.headerInfoAdapter.getCount() > 0);
        View msgListSpace = controller.container != null ? controller.container.findViewById(R.id.rt_message_list_space) : null;
        ViewUtils.setVisible(msgListSpace, controller.headerInfoAdapter != null && controller.headerInfoAdapter.getCount() > 0);

        if (controller.adapter != null) {
            // The error shows only once loading has finished without a journey item.
            controller.adapter.setErrorVisible(!controller.loading && controller.getJourneyItem() == null);
            if (controller.menuState == null) {
                // The menu state is created on first use and reused afterwards.
                controller.menuState = new JourneyDetailsMenuState(controller);
            }
            controller.adapter.setMenuState(controller.menuState);
            controller.adapter.setMapButtonEnabled(controller.hasMap());

            // Without the URL_TALNOLOR_KEY_CTX option navigation is disabled. With it, the button is
            // visible only when a map exists.
            if (!AppConfig.getInstance().hasOption("URL_TALNOLOR_KEY_CTX")) {
                //Setting the navigation button invisible
                controller.adapter.setSearchEnabled(false);
            } else if (controller.hasMap()) {
                controller.adapter.setSearchVisible(true);
            } else {
                controller.adapter.setSearchVisible(false);
            }
        }

        controller.screenCallback.updateMenu();

        if(controller.adapter != null) {
            controller.adapter.notifyDataSetChanged();
        }
    }
}
