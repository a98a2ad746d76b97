/*
 * Loads the network map index, run on a new thread by loadAsync or inline by loadSync: loadIndex
 * first fills plans from bundled assets or saved preferences, then downloadIndex fetches, saves
 * and reports a newer index.
 */
package de.talnolor.maps.manager;

import android.content.Context;

import de.talnolor.data.listener.JourneyChangeListener;

class NetworkMapLoader implements Runnable {

    private final Context context;
    private final JourneyChangeListener listener;
    /**
     * When true, the index is downloaded even if the stored download time is newer.
     */
    private final boolean forceDownload;

    public NetworkMapLoader(Context context, JourneyChangeListener listener, boolean force) {
        this.context = context;
        this.listener = listener;
        this.forceDownload = force;
    }

    @Override
    public void run() {
        NetworkMapManager manager = NetworkMapManager.getInstance(context);

        // loading from files and preferences

        manager.loadIndex();

        // download latest index and plans

        manager.downloadIndex(listener, forceDownload);
    }
}
