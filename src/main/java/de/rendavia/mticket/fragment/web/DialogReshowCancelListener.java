/*
 * Reopens the SSL error dialog when the certificate details dialog is cancelled, for example with
 * the back key. It does this by calling show on the stored builder, which creates and displays a
 * new dialog.
 */
package de.rendavia.mticket.fragment.web;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogReshowCancelListener implements DialogInterface.OnCancelListener {

	final WebClient webClient;
	final AlertDialog.Builder dialogBuilder;

	DialogReshowCancelListener(WebClient webClient, AlertDialog.Builder dialogBuilder) {
		this.webClient = webClient;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.dialogBuilder.show();
	}
}
