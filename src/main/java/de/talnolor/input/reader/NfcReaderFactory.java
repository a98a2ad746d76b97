package de.talnolor.input.reader;

import android.content.Context;

import de.talnolor.location.picker.AddressPickListener;

/**
 * Factory class to create NDEF based tag readers.
 */

public class NfcReaderFactory
{
	/**
	 * Returns an Ndef implementation; the request code is not used.
	 */
	public static MimeTypeProvider createNdefReader(Context context, AddressPickListener resultListener, int requestCode) {
		return new NdefReader(context, resultListener);
	}

}
