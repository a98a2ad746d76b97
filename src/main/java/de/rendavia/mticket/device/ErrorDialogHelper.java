/*
 * Turns an HTTP 404 response into a dialog that shows the server's message or a generic not-found
 * text. The dialog's button, through ErrorDialogClickListener, clears the cart and navigates back.
 * The two package-visible fields are read by that listener when the button is clicked.
 */
package de.rendavia.mticket.device;

import android.app.AlertDialog;
import android.content.Context;

import de.rendavia.mticket.FragmentNavigator;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rentero.mobile.android.R;

/**
 * Helper class for showing error dialogs
 */
public class ErrorDialogHelper {

    private static final String TAG = "k";

    private Context context;

    FragmentNavigator ticketController;
    CartHost fragmentController;

    public ErrorDialogHelper(Context context, FragmentNavigator fragmentNavigator, CartHost cartHost) {
        this.context = context;
        this.ticketController = fragmentNavigator;
        this.fragmentController = cartHost;
    }

    /**
     * Returns true only when a 404 dialog was shown. A null response or any other status returns
     * false, leaving the caller to handle it.
     */
    public final boolean handleHttpError(HttpResponseStatus failureResponse) {
        if (failureResponse != null && failureResponse.getStatusCode() == 404) {
            final AlertDialog.Builder errorDialog = HttpErrorDialog.createErrorBuilder(context);
            final String errorMessage;
            if (failureResponse.hasServerMessage()) {
                errorMessage = failureResponse.getServerMessage();
            } else {
                errorMessage = context.getString(R.string.error_not_found);
            }
            errorDialog.setMessage(errorMessage);
            errorDialog.setNeutralButton(R.string.dialog_set, new ErrorDialogClickListener(this));
            final AlertDialog dialog = errorDialog.create();
            dialog.show();
            return true;
        }
        return false;
    }
}
