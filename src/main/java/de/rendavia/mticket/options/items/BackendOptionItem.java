/*
 * Option item that shows the active backend as its description and lets the user switch to another
 * backend. onAction opens a selection dialog over all backends. Picking a different backend asks
 * for confirmation, and confirming shows the fragment's horizontal progress bar and runs a
 * BackendSwitchTask with the chosen backend. isVisible returns false for every auth type, so the
 * group visibility checks leave this item out.
 */
package de.rendavia.mticket.options.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.device.BackendSwitchTask;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rentero.mobile.android.R;

public class BackendOptionItem extends BaseOptionItem {


    /**
     * No description is stored; getDescription reads the active backend on every call, so the text
     * follows a switch without any call to update().
     */
    public BackendOptionItem(Context context) {
        super(context, context.getString(R.string.rentero_option_backend), null);
    }

    @Override
    public CharSequence getDescription() {
        return BackendManager.getActiveBackend().getDisplayName();
    }

    @Override
    public boolean isVisible(MobileShopAuthType authType) {
        return false;
    }

    @Override
    public void onAction(final BaseOptionFragment fragment) {


        // The progress views and the switch task need a RenteroActivity and a fragment whose view
        // exists.
        if (!(fragment.getActivity() instanceof RenteroActivity)) {
            throw new IllegalStateException("Activity must be a intsance of " + RenteroActivity.TAG);
        }

        // These views are looked up before the dialogs open, so the confirm handler later changes
        // the views of the fragment that started the action.
        final RelativeLayout progressbarHorizontal = (RelativeLayout) fragment.getView().findViewById(R.id.progressbar_horizontal);
        final TextView progressText = (TextView) fragment.getView().findViewById(R.id.progressbar_text);
        final RenteroActivity activity = (RenteroActivity)fragment.getActivity();
        AlertDialog alertDialouge = BackendManager.createSelectionDialog(activity, activity.getString(R.string.dialog_backend_choice), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int index) {
                // The dialog index is used as a position in getAllBackends, so the selection
                // dialog must list the backends in that same order.
                final Backend selectedBackend = BackendManager.getAllBackends().get(index);

                // Choosing the backend that is already active just closes the dialog, with no
                // warning.
                if (!selectedBackend.equals(BackendManager.getActiveBackend())) {
                    AlertDialog.Builder warn = new AlertDialog.Builder(activity);
                    warn.setTitle(R.string.backend);
                    warn.setMessage(R.string.dialog_backend_change_confirm);
                    // The warning can't be cancelled by tapping outside it, so the user must
                    // choose Set or Cancel.
                    warn.setCancelable(false);
                    warn.setPositiveButton(R.string.dialog_set, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressText.setText(R.string.progress_backend_change);
                            progressbarHorizontal.setVisibility(View.VISIBLE);
                            new BackendSwitchTask(activity).execute(selectedBackend);
                            dialog.dismiss();
                        }
                    });

                    warn.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    warn.create().show();
                }
                // The selection dialog closes in both cases; the warning, if one was opened, stays
                // on screen.
                dialog.dismiss();
            }
        });

        alertDialouge.show();

    }
}
