/*
 * Handles the button of the not-found dialog built by ErrorDialogHelper. It empties the cart
 * through the helper's CartHost and then leaves the current screen through the helper's
 * FragmentNavigator.
 */
package de.rendavia.mticket.device;

import android.app.FragmentManager;
import android.content.DialogInterface;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;

/**
 * Clears the cart and navigates back after a not-found error.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogHelper owner;

    ErrorDialogClickListener(ErrorDialogHelper errorDialogHelper) {
        owner = errorDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.fragmentController.getCart().clear();
        // Backends that support debug pop the whole back stack, while others return to the product
        // list fragment.
        if (BackendManager.getActiveBackend().supportsDebug()) {
            owner.ticketController.popBackStackWithFlags(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            owner.ticketController.popBackStackTo(ProductListFragment.TAG);
        }
    }
}
