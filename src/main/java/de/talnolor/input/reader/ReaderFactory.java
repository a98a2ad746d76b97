package de.talnolor.input.reader;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.location.picker.AddressPickListener;

/**
 * Factory class to create implementations of {@link ReaderBase}.
 */
public class ReaderFactory
{

	/**
	 * Returns the NFC reader implementation.
	 */
	@NonNull
	public static NfcReaderBase createReader(Context context, AddressPickListener resultListener, int requestCode)
	{
		// Always a new NfcReader; unlike NfcReaderFactory, the request code is forwarded
		// unchanged.
		return new NfcReader(context, resultListener, requestCode);
	}

}
