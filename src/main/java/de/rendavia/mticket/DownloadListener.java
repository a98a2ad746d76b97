package de.rendavia.mticket;

import de.rendavia.mticket.model.resource.Resource;

import java.io.File;

/**
 * Callbacks for a downloaded resource file and for changes in connectivity.
 */
public interface DownloadListener {

    /**
     * @param resource the received resource
     * @param file     the file belonging to the resource
     */
    void onFileReceived(Resource resource, File file);

    void onConnectionChanged(boolean isConnected);
}
