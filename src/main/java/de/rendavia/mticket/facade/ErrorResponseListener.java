/*
 * Handles an error status from the ticket request started by RenteroSdk.downloadTicketMeta: it
 * logs the status, hides the progress view that method showed and shows the matching HTTP error
 * dialog.
 */
package de.rendavia.mticket.facade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.callback.ResponseCallback;

final class ErrorResponseListener implements ResponseCallback
{
    final Context context;
    final RelativeLayout layout;

    ErrorResponseListener(final Context context, final RelativeLayout progressView)
    {
        this.context = context;
        this.layout = progressView;
    }

    @Override
    public final void onResponse(HttpResponseStatus status)
    {
        LogCat.w(RenteroSdk.logTag, "onErrorOccured status=" + status);

        // Both the view change and the dialog are skipped unless the context is a still-open
        // activity, so a finishing screen gets no dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            layout.setVisibility(View.INVISIBLE);
            HttpErrorDialog.buildErrorDialog(context, status).show();
        }
    }
}
