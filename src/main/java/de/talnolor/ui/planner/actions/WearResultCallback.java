/*
 * Reports the outcome of sending a connection to the watch: any error shows a fixed toast, and
 * success shows a confirmation snackbar on the fragment's root view.
 */
package de.talnolor.ui.planner.actions;

import android.support.design.widget.Snackbar;
import android.widget.Toast;

import de.talnolor.utils.ViewUtils;
import de.talnolor.wear.ResultCallback;

import es.treenovum.desktop_app.ui.R;

class WearResultCallback implements ResultCallback<com.google.android.gms.wearable.DataItem>
{
    final WearClickListener owner;
    WearResultCallback(WearClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode)
    {
        // The error code is neither shown nor distinguished, so every failure gets the same
        // message.
        Toast.makeText(owner.fragment.getContext(), R.string.haf_error_connection_not_sent_to_wear, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(com.google.android.gms.wearable.DataItem nodeResult)
    {
        Snackbar snackbar = ViewUtils.makeSnackbar(owner.fragment.rootView, R.string.haf_details_send_to_wear_confirm, -1);
        // Nothing is shown when no snackbar could be made.
        if (snackbar != null)
            snackbar.show();
    }
}
