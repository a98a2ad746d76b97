/*
 * Timer task whose run, on the timer's own thread, only posts a PageSwitchRunnable to the main
 * thread, so the page updates happen there.
 */
package de.talnolor.planner.navigate;

import de.talnolor.utils.AppInfo;

import java.util.TimerTask;

class PageSwitchTask extends TimerTask {
    final NavigateFragment fragment;

    PageSwitchTask(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppInfo.postToMainThread(new PageSwitchRunnable(this));
    }
}
