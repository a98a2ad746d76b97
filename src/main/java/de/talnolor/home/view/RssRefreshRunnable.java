/*
 * Reloads the RSS module's channel when run, so the reload can be posted as a task.
 */
package de.talnolor.home.view;

class RssRefreshRunnable implements Runnable {
    final HomeModuleRssView moduleView;

    RssRefreshRunnable(HomeModuleRssView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        moduleView.reloadChannel();
    }
}
