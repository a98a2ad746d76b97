/*
 * On the UI thread, copies at most the first three loaded locations into the tickets adapter under
 * the lock of its location vector, then asks the adapter to rebuild its views.
 */
package de.talnolor.home.takemethere;

import de.talnolor.data.GeoLocation;

import java.util.List;

class PostAutoTicketsApplyTask implements Runnable {
    final PostAutoTicketsLoadListener listener;
    final List locations;

    PostAutoTicketsApplyTask(PostAutoTicketsLoadListener pl, List loc) {
        this.listener = pl;
        this.locations = loc;
    }

    @Override
    public void run() {
        synchronized (listener.adapter.locations) {
            listener.adapter.locations.clear();
            listener.adapter.views.clear();

            for (int i = 0; i < locations.size() && i < 3; ++i) {
                this.listener.adapter.locations.add((GeoLocation) locations.get(i));
            }
        }
        this.listener.adapter.refreshViews();
    }
}
