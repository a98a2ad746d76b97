/*
 * Passes the release of a dialog's back key to the fragment's handleBack. The press, other keys,
 * and back presses the fragment leaves unhandled return false for default handling.
 */
package de.talnolor.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final TalnolorFragment fragment;

	BackKeyListener(TalnolorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& fragment.handleBack();
	}
}
