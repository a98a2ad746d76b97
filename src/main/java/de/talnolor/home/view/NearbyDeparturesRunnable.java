/*
 * Runs on the UI thread and applies one display state to the nearby-departures module. It sets the
 * progress indicator, the filter bar, the message text and the content visibility, then marks the
 * view ready.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.utils.AppInfo;

class NearbyDeparturesRunnable implements Runnable {
    final HomeModuleNearbyDeparturesView view;
    final boolean showLoading, showFilter, hideContent;
    final String message;

    NearbyDeparturesRunnable(HomeModuleNearbyDeparturesView view,
                             boolean showLoading,
                             boolean showFilter,
                             boolean hideContent,
                             String message) {
        this.view = view;
        this.showLoading = showLoading;
        this.showFilter = showFilter;
        this.hideContent = hideContent;
        this.message = message; 
    }

    @Override
    public void run() {
        if (showLoading) {
            view.showProgress();
        } else {
            view.hideProgress();
        }
        // The filter bar is shown only when it is requested, filtering is enabled for the class
        // and the bar exists; in any other case an existing bar is hidden.
        if (showFilter && HomeModuleNearbyDeparturesView.filterEnabled && view.filterView != null) {
            view.filterView.setVisibility(View.VISIBLE);
        } else if (view.filterView != null) {
            view.filterView.setVisibility(View.GONE);
        }
        // hideContent true hides the message and makes content visible; false shows the message
        // text and hides the content.
        if (hideContent) {
            if (view.messageView != null) {
                view.messageView.setVisibility(View.GONE);
            }
            view.setContentVisible(true);
        } else {
            if (view.messageView != null) {
                view.messageView.setVisibility(View.VISIBLE);
                view.messageView.setText(message);
            }
            view.setContentVisible(false);
        }
        view.setReady(true);
        // In right-to-left layouts the pager jumps to the last item, so five pending items open at
        // index 4; with no items the index passed is -1.
        if (AppInfo.isRtl(this.view.getContext())) {
            view.pager.setCurrentItem(view.pendingItems.getCount() - 1);
        }
    }
}
