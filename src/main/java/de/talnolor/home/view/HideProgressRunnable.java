/*
 * Hides the progress indicator in a module's content view when run; ShowProgressRunnable shows the
 * same view again.
 */
package de.talnolor.home.view;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class HideProgressRunnable implements Runnable {
    final HomeModuleView moduleView;

    HideProgressRunnable(HomeModuleView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        ViewUtils.setVisible(moduleView.contentView.findViewById(R.id.home_module_progress), false);
    }
}
