/*
 * A concrete NfcReaderBase with nothing of its own. ReaderFactory.createReader returns it with the
 * arguments passed through.
 */
package de.talnolor.input.reader;

import android.content.Context;

import de.talnolor.location.picker.AddressPickListener;

/**
 * Default {@link NfcReaderBase} implementation.
 */
class NfcReader extends NfcReaderBase
{
	public NfcReader(Context context, AddressPickListener resultListener, int requestCode)
	{
		super(context, resultListener, requestCode);
	}
}
