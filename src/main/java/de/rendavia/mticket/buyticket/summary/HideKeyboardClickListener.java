/*
 * Click listener for the summary's buy button. It records a tracking event named by the given
 * query, clears focus and hides the keyboard, then starts the purchase through
 * SummaryFragment.executeBuy.
 */
package de.rendavia.mticket.buyticket.summary;

import android.view.View;

import de.rendavia.mticket.device.ViewUtils;

import de.rendavia.mticket.tracking.TrackerManager;

final class HideKeyboardClickListener implements View.OnClickListener {

    final SummaryFragment fragment;
    final String query;

    HideKeyboardClickListener(SummaryFragment outerThis, String query) {
        this.fragment = outerThis;
        this.query = query;
    }

    @Override
    public final void onClick(View v) {
        TrackerManager.getCurrentTracker().trackEvent(query);

        // The check is needed because getCurrentFocus returns null when no view has focus.
        final View currentFocus = fragment.getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        ViewUtils.hideKeyboard(fragment.getActivity());
        // The navigation button starts the purchase.
        fragment.executeBuy();
    }
}
