/*
 * Sets the RSS module's error text view to the message given at construction, so the text is fixed
 * when the runnable is created, not when it runs.
 */
package de.talnolor.home.view;

import android.widget.TextView;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class RssErrorRunnable implements Runnable {
    final HomeModuleRssView moduleView;
    final String message;

    RssErrorRunnable(HomeModuleRssView moduleView, String message) {
        this.moduleView = moduleView;
        this.message = message;
    }

    @Override
    public void run() {
        ViewUtils.setText((TextView) moduleView.findViewById(R.id.home_module_error_text), message);
    }
}
