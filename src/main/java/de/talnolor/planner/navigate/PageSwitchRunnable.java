/*
 * On the main thread, refreshes all pages for each timer tick, skipping the refresh while the
 * fragment is detached or its adapter is not yet set.
 */
package de.talnolor.planner.navigate;

class PageSwitchRunnable implements Runnable {
    final PageSwitchTask task;

    PageSwitchRunnable(PageSwitchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.isDetached() && task.fragment.pagerAdapter != null) {
            task.fragment.pagerAdapter.updateAllPages();
        }
    }
}
