/*
 * Logs a warning and hides the transfer progress view when the ticket request calls its
 * authentication callback; RenteroSdk.downloadTicketMeta passes in the view it has just shown.
 */
package de.rendavia.mticket.facade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class AuthFailureListener implements SimpleCallback
{
    final Context context;
    final RelativeLayout layout;

    AuthFailureListener(final Context context, final RelativeLayout progressView)
    {
        this.context = context;
        this.layout = progressView;
    }

    @Override
    public final void onComplete()
    {
        LogCat.w(RenteroSdk.logTag, "onUserAuthentificationWrong");

        // The view changes only while the context is an activity that is not finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            layout.setVisibility(View.INVISIBLE);
        }
    }
}
