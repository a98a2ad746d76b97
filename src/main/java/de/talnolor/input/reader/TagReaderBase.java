package de.talnolor.input.reader;

import android.content.Context;

import de.talnolor.location.picker.AddressPickListener;

/**
 * A reader of NFC tags; the NDEF messages of a discovered tag are handed to onNdefMessages.
 */
abstract class TagReaderBase extends ReaderBase implements MimeTypeProvider {
    TagReaderBase(Context context, AddressPickListener callback, int requestCode) {
        super(context, callback, requestCode);
    }
}
