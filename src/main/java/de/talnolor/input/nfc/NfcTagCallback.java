/*
 * Takes the intent of a discovered tag and passes its NDEF messages on to the reader held by the
 * NFC tag listener.
 */
package de.talnolor.input.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Hands the NDEF messages of a discovered tag to the reader of the listener.
 */
class NfcTagCallback implements de.talnolor.app.IntentHandler {
    final NfcTagListener listener;

    NfcTagCallback(NfcTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // An intent without NDEF messages is dropped, so the reader is never called with null.
        if (raw == null) {
            return;
        }
        // The extra comes as a Parcelable array, so each entry is cast into a typed array of the
        // same length.
        NdefMessage[] messages = new NdefMessage[raw.length];
        for (int i = 0; i < raw.length; i++) {
            messages[i] = (NdefMessage) raw[i];
        }
        listener.mimeProvider.onNdefMessages(messages);
    }
}
