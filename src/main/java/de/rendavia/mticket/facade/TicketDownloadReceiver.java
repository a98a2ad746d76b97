/*
 * Relays ticket download results from a service to every listener in RenteroSdk.downloadListeners.
 * Code 0 reports a started download, code 1 a finished one, and code 2 that all downloads have
 * finished. Code -1 reports a failure with the status code taken from the bundle. Other codes are
 * ignored.
 */
package de.rendavia.mticket.facade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.BaseResultReceiver;

@SuppressLint("ParcelCreator")
final class TicketDownloadReceiver extends BaseResultReceiver {

    TicketDownloadReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle data) {
        // The id is read before the switch for every code, so the bundle must not be null even for
        // code 2, whose listeners take no id.
        final String id = data.getString("ticket_id");
        switch (resultCode) {
            case 0:
                for (TicketDownloadListener ticketDownloadListener : RenteroSdk.downloadListeners) {
                    ticketDownloadListener.onTicketDownloadStarted(id);
                }
                break;

            case 1:
                for (TicketDownloadListener ticketDownloadListener : RenteroSdk.downloadListeners) {
                    ticketDownloadListener.onTicketDownloadFinished(id);
                }
                break;

            case 2:
                for (TicketDownloadListener ticketDownloadListener : RenteroSdk.downloadListeners) {
                    ticketDownloadListener.onAllTicketDownloadsFinished();
                }
                break;

            case -1:
                // The status is converted once, and its status code is shared by all listeners.
                final HttpResponseStatus httpResponseStatus = convertResultDataToHttpResponseStatus(data);
                for (TicketDownloadListener ticketDownloadListener : RenteroSdk.downloadListeners) {
                    ticketDownloadListener.onTicketDownloadFailed(id, httpResponseStatus.getStatusCode());
                }
                break;

            default:
        }
    }

}
