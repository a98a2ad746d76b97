/*
 * Creates the service's channel store, assigning it before asking the service to load its
 * channels.
 */
package de.talnolor.data.rss;

class RssStoreInitTask implements Runnable {

    final RssSyncService service;

    RssStoreInitTask(RssSyncService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.store = new RssChannelStore(this.service);
        this.service.loadChannels(this.service);
    }
}
