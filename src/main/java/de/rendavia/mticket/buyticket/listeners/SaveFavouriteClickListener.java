/*
 * Save button handler for the favourite-name dialog. With the fragment attached it tries to insert
 * a favourite under the typed name. On success it closes the dialog, shows the saved confirmation
 * and leaves the screen in favouriteOnly mode; when insertFavourite returns false it shows the
 * name-exists dialog instead. A detached fragment only gets the dialog closed and, in
 * favouriteOnly mode, the back stack popped.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveFavouriteClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    private final EditText nameInput;

    SaveFavouriteClickListener(final ProductFragment fragment, final EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (fragment.getActivity() != null) {
            final String name = nameInput.getText().toString();

            if (ProductFragment.insertFavourite(fragment, name)) {
                dialog.dismiss();
                fragment.showFavouriteSavedDialog(name);

                if (fragment.favouriteOnly) {
                    fragment.getEosFragmentManager().popBackStack();
                }
            }
            else {
                ProductFragment.showFavouriteNameExistsDialog(fragment, name);
            }
        }
        else {
            dialog.dismiss();
            if (fragment.favouriteOnly) {
                fragment.getEosFragmentManager().popBackStack();
            }
        }
    }
}
