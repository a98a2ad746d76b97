/*
 * Reopens the SSL error dialog when the positive button of the certificate details dialog is
 * pressed. It does this by calling show on the stored builder, which builds a new dialog each
 * time.
 */
package de.rendavia.mticket.fragment.web;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogReshowClickListener implements DialogInterface.OnClickListener {

	final WebClient webClient;
	final AlertDialog.Builder dialogBuilder;

	DialogReshowClickListener(WebClient webClient, AlertDialog.Builder dialogBuilder) {
		this.webClient = webClient;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialogBuilder.show();
	}
}
