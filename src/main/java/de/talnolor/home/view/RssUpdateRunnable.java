/*
 * Applies a loaded RSS channel to the module view when run, but only if it is a different object
 * from the one already shown, so repeated posts of the same channel cause no redraw.
 */
package de.talnolor.home.view;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.utils.AppInfo;

class RssUpdateRunnable implements Runnable {
    final HomeModuleRssView moduleView;
    final RssChannel channel;

    RssUpdateRunnable(HomeModuleRssView moduleView, RssChannel channel) {
        this.moduleView = moduleView;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (this.channel != moduleView.currentChannel) {
            moduleView.currentChannel = this.channel;
            moduleView.adapter.setChannel(this.channel);
            moduleView.adapter.notifyDataSetChanged();

            moduleView.setLoading(false);
            moduleView.updateContentView();

            // In right-to-left layouts the adapter mirrors its pages, so the last page holds the
            // first item and is selected.
            if (AppInfo.isRightToLeft(moduleView.getContext())) {
                moduleView.pager.setCurrentItem(moduleView.adapter.getCount() - 1);
            }
        }
    }
}
