/*
 * Keeps the one-field search buttons in step with its text. The clear button shows only when
 * clearing is allowed and the field is empty. The search button is hidden while the clear button
 * is visible; otherwise it is shown and enabled only when there is text.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.utils.ViewUtils;

class SearchFieldUpdater implements Runnable {
    final HomeModuleOneFieldSearchView moduleView;

    SearchFieldUpdater(HomeModuleOneFieldSearchView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        if (moduleView.editText != null) {
            ViewUtils.setVisible(moduleView.clearButton, moduleView.isClearAllowed() && moduleView.editText.getText().length() == 0);
        }
        if (moduleView.searchButton != null) {
            if (moduleView.clearButton != null && moduleView.clearButton.getVisibility() == View.VISIBLE) {
                moduleView.searchButton.setVisibility(View.GONE);
            } else {
                moduleView.searchButton.setVisibility(View.VISIBLE);
                moduleView.searchButton.setEnabled(moduleView.editText.getText().length() > 0);
            }
        }
    }
}
