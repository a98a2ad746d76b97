package de.talnolor.input.reader;

import android.content.Context;
import android.nfc.NdefMessage;

import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.utils.AppInfo;

/**
 * Always hands request code 0 to its base class.
 */
class NdefReader extends TagReaderBase {

	public NdefReader(Context context, AddressPickListener resultListener) {
		super(context, resultListener, 0);
	}

	@Override
	public void onNdefMessages(NdefMessage[] messages) {
		if (AppInfo.isDebug()) {
			for (NdefMessage msg : messages) {
				msg.toString();

			}
		}
	}

	@Override
	public boolean isSupported() {
		// False makes NfcTagListener ignore getMimeType and accept any MIME type.
		return false;
	}

	@Override
	public String getMimeType() {
		return null;
	}
}
