/*
 * Handles the retry button of the download-failed dialog built by RenteroLibrary: a click wraps
 * the stored ticket id in a one-element list and starts its download with the stored context.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.content.DialogInterface;

import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.facade.RenteroSdk;

final class DownloadRetryListener implements DialogInterface.OnClickListener
{
    final Context context;

    final String ticketId;

    DownloadRetryListener(final Context context, final String ticketId)
    {
        this.context = context;
        this.ticketId = ticketId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Both the dialog and the which-button arguments are ignored, so every click restarts the
        // download.
        RenteroSdk.startTicketDownloadFor(context,
                                          ListUtils.arrayListOf(new String[]{ticketId}));
    }
}
