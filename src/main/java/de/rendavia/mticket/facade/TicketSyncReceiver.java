/*
 * Turns ticket sync results from TicketSyncService into calls on every listener in
 * RenteroSdk.ticketMetaListeners. Code 2 announces how many ticket metas will load. Code 3 passes
 * the list of loaded ids and code 4 the list of failed ids. Code 1 reports the end of sync with a
 * changed flag, code 5 a stop and code -1 an error; other codes are ignored. The context and flags
 * given at construction decide whether an error is shown through RenteroSdk and whether a stop
 * starts the ticket download.
 */
package de.rendavia.mticket.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.RenteroLibrary;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.BaseResultReceiver;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
final class TicketSyncReceiver extends BaseResultReceiver {

    private static final String tag = "p";
    private Context context;
    private boolean silent;
    /**
     * When true, a stop result (code 5) calls RenteroSdk.startTicketDownload with the stored
     * context before listeners hear of the stop.
     */
    private boolean clearOnStop;

    TicketSyncReceiver(Handler handler, Context context, boolean silent,
                               boolean clearOnStop) {
        super(handler);
        this.context = context;
        this.silent = silent;
        this.clearOnStop = clearOnStop;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle data) {
        switch (resultCode) {
            case 1:
                // A bundle without the changed key reads as false.
                final boolean changed = data.getBoolean("changed");
                for (TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners) {
                    listener.onTicketSyncFinished(changed);
                }
                break;

            case 2:
                // Listeners get -1 when the bundle carries no count.
                final int count = data.getInt(TicketSyncService.KEY_META_COUNT, -1);
                for (TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners) {
                    listener.onTicketMetaDownloadStarted(count);
                }
                break;

            case 3:
                final ArrayList<String> ids = data.getStringArrayList(TicketSyncService.KEY_META_TICKET_LIST);
                for (TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners) {
                    listener.onTicketMetaDownloadFinished(ids);
                }
                break;

            case 4:
                // This reads the same list key as code 3. The failure status is converted anew for
                // each listener.
                final ArrayList<String> idsFailed = data.getStringArrayList(TicketSyncService.KEY_META_TICKET_LIST);
                LogCat.w(RenteroLibrary.TAG, "onReceiveResult RESULT_META_DOWNLOAD_FAILED(4) ids=" + idsFailed);
                for (TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners) {
                    listener.onTicketMetaDownloadFailed(convertResultDataToHttpResponseStatus(data), idsFailed);
                }
                break;

            case 5:
                LogCat.w(RenteroLibrary.TAG, "onReceiveResult RESULT_META_STOPPED(5)");
                if (this.clearOnStop) {
                    RenteroSdk.startTicketDownload(this.context);
                }
                for (TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners) {
                    listener.onTicketMetaDownloadStopped();
                }
                break;

            case -1:
                HttpResponseStatus httpResponseStatus = convertResultDataToHttpResponseStatus(data);
                // This warning is logged under this class's own tag, while the other warnings here
                // use RenteroLibrary.TAG.
                LogCat.w(tag, "onReceiveResult RESULT_ERROR(-1) status=" + httpResponseStatus);
                // As in ProductSyncReceiver, silent suppresses only RenteroSdk.handleSyncError;
                // listeners are notified either way.
                if (!silent) {
                    RenteroSdk.handleSyncError(context, httpResponseStatus);
                }
                for (TicketMetaDownloadListener ticketSyncListener : RenteroSdk.ticketMetaListeners) {
                    ticketSyncListener.onTicketSyncFailed(httpResponseStatus);
                }
                break;

            default:
                break;
        }
    }

}
