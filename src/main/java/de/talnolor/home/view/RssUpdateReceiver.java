/*
 * Reacts to RSS sync results for one module view, and every outcome refreshes the view. A success
 * also loads the module's channel from local storage and applies it. An error shows its message
 * only when no items are displayed.
 */
package de.talnolor.home.view;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssSyncService;

class RssUpdateReceiver extends RssSyncService.UpdateReceiver {
    final HomeModuleRssView moduleView;

    RssUpdateReceiver(HomeModuleRssView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void onUpdateSuccess() {
        super.onUpdateSuccess();
        moduleView.refreshData();
        RssChannel channel = null;
        // A failure to open or read the store is swallowed, so a successful sync whose channel
        // can't be read just keeps the current content.
        try {
            RssChannelStore store = new RssChannelStore(moduleView.getContext());
            channel = store.getChannelById(moduleView.channelId);
        } catch (Exception e) {
            // channel stays null if it can't be loaded
        }
        if (channel != null) {
            HomeModuleRssView.applyChannel(moduleView, channel);
        }
    }

    @Override
    public void onUpdateEnd() {
        super.onUpdateEnd();
        moduleView.refreshData();
    }

    @Override
    public void onUpdateError(String name) {
        super.onUpdateError(name);
        moduleView.refreshData();
        if (moduleView.adapter.getCount() == 0) {
            moduleView.setErrorMessage(name);
        }
    }
}
