/*
 * Broadcast receiver for resource service events. A finished broadcast passes its success flag to
 * every download listener. A file-loaded broadcast first completes matching requests in
 * RenteroSdk.pendingCallbacks, then passes the resource and file to the download listeners.
 */
package de.rendavia.mticket.facade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.services.resources.ResourceService;

import java.io.File;

final class ResourceLoadedReceiver extends BroadcastReceiver {

    ResourceLoadedReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ResourceService.ACTION_FINISHED.equals(intent.getAction())) {
            // A broadcast without the success extra counts as a failure.
            final boolean success = intent.getBooleanExtra(ResourceService.RESULT_SUCCESS, false);
            intent.getSerializableExtra("exception");

            for (DownloadListener listener : RenteroSdk.ticketListeners) {
                listener.onConnectionChanged(success);
            }
        } else if (ResourceService.ACTION_FILE_LOADED.equals(intent.getAction())) {
            final String path = intent.getStringExtra(ResourceService.RESULT_PATH);
            // A missing path is passed on as a null file.
            final File loadedFile = path == null ? null : new File(path);
            final Resource resource = intent.getParcelableExtra(ResourceService.RESULT_RESOURCE);

            // The loop runs backwards so that removing an entry does not shift the indexes still
            // to be visited. Each matching request gets the file and is removed, so several
            // requests for one resource are all served by one broadcast.
            for (int position = RenteroSdk.pendingCallbacks.size() - 1; position >= 0; position--) {
                PendingResourceRequest callback = RenteroSdk.pendingCallbacks.get(position);
                if (callback.matches(resource)) {
                    callback.deliverFile(loadedFile);
                    RenteroSdk.pendingCallbacks.remove(position);
                }
            }

            for (DownloadListener listener : RenteroSdk.ticketListeners) {
                listener.onFileReceived(resource, loadedFile);
            }
        }
    }

}
