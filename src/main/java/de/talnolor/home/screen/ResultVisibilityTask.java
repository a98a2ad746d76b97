/*
 * Switches the departures page between its result and error states on the main thread. The loading
 * placeholder is always hidden. When ok is true, the list is shown and the error areas are hidden.
 * When ok is false, the list is hidden and the message is shown in the error text. Each view is
 * null-checked because the layout may lack it.
 */
package de.talnolor.home.screen;

import android.view.View;

class ResultVisibilityTask implements Runnable {

    final NearbyDeparturesFragment fragment;
    final boolean ok;
    final String msg;

    ResultVisibilityTask(NearbyDeparturesFragment fragment, boolean ok, String msg) {
        this.fragment = fragment;
        this.ok = ok;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (fragment.emptyLoadingView != null) {
            fragment.emptyLoadingView.setVisibility(View.GONE);
        }
        // On success the message is ignored, so callers may pass an empty string.
        if (ok) {
            if (fragment.noListLayout != null) {
                fragment.noListLayout.setVisibility(View.GONE);
            }
            if (fragment.errorText != null) {
                fragment.errorText.setVisibility(View.GONE);
            }
            if (fragment.productList != null) {
                fragment.productList.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.noListLayout != null) {
                fragment.noListLayout.setVisibility(View.VISIBLE);
            }
            if (fragment.errorText != null) {
                fragment.errorText.setVisibility(View.VISIBLE);
                fragment.errorText.setText(msg);
            }
            if (fragment.productList != null) {
                fragment.productList.setVisibility(View.GONE);
            }
        }
    }
}
