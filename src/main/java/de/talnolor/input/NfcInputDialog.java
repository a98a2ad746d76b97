/*
 * Shows an indeterminate progress dialog while an NfcTagListener waits for a tag. The listener's
 * reader reports results to an NfcDialogResultListener, which closes the dialog and passes the
 * location on with this dialog's request code. show() starts the listener before showing the
 * dialog. Closing the dialog by any route stops the listener.
 */
package de.talnolor.input;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.input.nfc.NfcTagListener;
import de.talnolor.input.reader.NfcReaderFactory;
import de.talnolor.location.picker.AddressPickListener;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows a progress dialog while waiting for an NFC tag to be read.
 */
public class NfcInputDialog {

    private Context context;
    NfcTagListener nfcTagListener;
    AddressPickListener resultListener;
    Dialog dialog;
    int requestCode;


    public NfcInputDialog(TalnolorActivityHost talnolorContext, AddressPickListener addressPickListener, int requestCode) {
        context = talnolorContext.getContext();
        resultListener = addressPickListener;
        this.requestCode = requestCode;

        // This constructor throws NfcUnavailableException when NFC is unavailable. The 0 passed to
        // the factory is not what the result listener receives, because NfcDialogResultListener
        // forwards this.requestCode.
        nfcTagListener = new NfcTagListener(talnolorContext, NfcReaderFactory.createNdefReader(context, new NfcDialogResultListener(this), 0));
    }


    public void show() {
        // On a second show(), the old dialog is closed and the listener is stopped before start()
        // registers again.
        if (dialog != null) {
            dismiss();
        }

        nfcTagListener.start();
        dialog = createProgressDialog();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        nfcTagListener.stop();
    }

    private Dialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(context.getString(R.string.haf_nfc_input_message));
        // Cancel, touching outside and dismiss() all fire this listener, so the tag listener stops
        // however the dialog closes.
        dialog.setOnDismissListener(i -> {
            nfcTagListener.stop();
        });
        return dialog;
    }
}
