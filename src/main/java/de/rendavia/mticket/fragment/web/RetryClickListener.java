/*
 * Positive button of the load-error dialog: it dismisses the dialog, reloads the current page and
 * makes the hidden WebView visible again.
 */
package de.rendavia.mticket.fragment.web;

import android.content.DialogInterface;
import android.view.View;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final BaseWebFragment fragment;
	
	RetryClickListener(BaseWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.webView.reload();
		this.fragment.webView.setVisibility(View.VISIBLE);
	}
}
