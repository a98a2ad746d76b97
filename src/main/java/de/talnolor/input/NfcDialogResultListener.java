package de.talnolor.input;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Closes the {@link NfcInputDialog} and forwards the read location to its listener.
 */
class NfcDialogResultListener implements AddressPickListener {

    final NfcInputDialog owner;

    NfcDialogResultListener(NfcInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationPicked(GeoLocation resultData, int requestCode) {
        // The dialog is null until show() has run.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        // The incoming request code is ignored in favour of the owner's.
        owner.resultListener.onLocationPicked(resultData, owner.requestCode);
    }
}
