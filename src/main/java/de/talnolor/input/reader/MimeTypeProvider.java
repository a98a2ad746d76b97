package de.talnolor.input.reader;

import android.nfc.NdefMessage;

/**
 * A tag reader: the MIME type of the NDEF records it reads, whether it can read at all, and what
 * it does with the messages of a tag.
 */
public interface MimeTypeProvider {
    boolean isSupported();

    String getMimeType();

    void onNdefMessages(NdefMessage[] messages);
}
