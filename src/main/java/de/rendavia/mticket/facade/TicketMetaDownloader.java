/*
 * Handles the response of the ticket request that RenteroSdk.downloadTicketMeta starts for one
 * ticket meta. On success it tells the meta listeners how many tickets arrived, stores them and
 * removes the old meta. It then hides the progress view, reports the finish to meta and download
 * listeners and may show the server's message. On failure it only hides the view and shows the
 * server's message or a generic error, and no listener is notified. All view and dialog work
 * requires the context to be a still-open activity.
 */
package de.rendavia.mticket.facade;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.ticketmeta.TicketStorageHelper;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketMetaResult;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rentero.mobile.android.R;

final class TicketMetaDownloader extends RequestTask
{
    final Context context;
    final BaseTicketMeta meta;
    final RelativeLayout layout;

    TicketMetaDownloader(final Context context, SimpleCallback auth, ResponseCallback error, final Context application, final BaseTicketMeta meta, RelativeLayout progressView)
    {
        // The base task gets the first context while the UI code uses the second;
        // downloadTicketMeta passes the same activity for both.
        super(context, auth, error);
        this.context = application;
        this.meta = meta;
        this.layout = progressView;
    }

    @Override
    protected final void onSuccess(Object responseObject)
    {
        // A response of any other type throws a ClassCastException here.
        final TicketMetaResult response = (TicketMetaResult) responseObject;
        if (response.isSuccess())
        {
            for (final TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners)
            {
                // "Started" reports the size of the ticket list, while "finished" below reports the
                // purchase id of the downloaded meta.
                listener.onTicketMetaDownloadStarted(response.getTickets().size());
            }

            TicketStorageHelper.storeTickets(context, response.getTickets());
            // ListUtils.arrayListOf wraps the single meta, so only the meta that started this
            // download is removed.
            TicketStorageHelper.removeTicketMetas(context, ListUtils.arrayListOf(meta));

            // hide progressbar
            if (context instanceof Activity && !((Activity) context).isFinishing())
            {
                layout.setVisibility(View.INVISIBLE);
            }

            for (final TicketMetaDownloadListener listener : RenteroSdk.ticketMetaListeners)
            {
                // Each meta listener gets finished and then stopped before any download listener
                // is told that all downloads are done.
                listener.onTicketMetaDownloadFinished(ListUtils.arrayListOf(meta.getPurchaseId()));
                listener.onTicketMetaDownloadStopped();
            }

            for (final TicketDownloadListener listener : RenteroSdk.downloadListeners)
            {
                listener.onAllTicketDownloadsFinished();
            }

            // notify user about completed download...
            if (response.hasMessage() && context instanceof Activity && !((Activity) context).isFinishing())
            {
                // The dialog appears only when the server sent a message; its button has no
                // listener and simply closes it.
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.rentero_dialog_transfer_ticket_result_title)
                        .setMessage(response.getMessage())
                        .setPositiveButton(R.string.dialog_set, null)
                        .create();

                dialog.show();
            }
        }
        else
        {
            // not success ...
            if (response.hasMessage())
            {
                if (context instanceof Activity && !((Activity) context).isFinishing())
                {
                    layout.setVisibility(View.INVISIBLE);
                    HttpErrorDialog.buildMessageDialog(context, response.getMessage()).show();
                }
            }
            else
            {
                if (context instanceof Activity && !((Activity) context).isFinishing())
                {
                    layout.setVisibility(View.INVISIBLE);
                    // Without a server message, the generic unknown-error text is shown instead.
                    HttpErrorDialog.buildMessageDialog(context, context.getString(R.string.error_unknown_error_occured)).show();
                }
            }
        }
    }
}
