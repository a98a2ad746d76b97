/*
 * A QR reader that reports itself unsupported, so InputReaderBase.start() shows an alert with the
 * not-implemented message and an OK button that only closes it.
 */
package de.talnolor.input.qr;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.reader.ReaderCallback;

import es.treenovum.desktop_app.ui.R;

class QrUnsupportedReader extends InputReaderBase {

	private Context context;

	QrUnsupportedReader(Context context, TalnolorFragment currentFragment, ReaderCallback callback) {
		super(context, currentFragment, callback);
		// The context is kept here because InputReaderBase does not store it, and the alert
		// builder needs it.
		this.context = context;
	}

	@Override public void showUnsupportedMessage() {
		new AlertDialog.Builder(context)
		.setTitle("D'oh!")
		.setMessage(R.string.haf_qr_not_implemented)
		.setPositiveButton(R.string.haf_ok, null)
		.show();
	}

	@Override public boolean isSupported() {
		return false;
	}
}
