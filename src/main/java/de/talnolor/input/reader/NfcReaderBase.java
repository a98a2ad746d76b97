/*
 * An abstract NFC reader that hands context, result listener and request code to ReaderBase and
 * declares ReaderCallback for its subclasses.
 */
package de.talnolor.input.reader;

import android.content.Context;

import de.talnolor.location.picker.AddressPickListener;

/**
 * Base class for NFC based input handling.
 */

public abstract class NfcReaderBase extends ReaderBase implements ReaderCallback
{
    public NfcReaderBase(Context context, AddressPickListener callback, int requestCode) {
        super(context, callback, requestCode);
    }
}
