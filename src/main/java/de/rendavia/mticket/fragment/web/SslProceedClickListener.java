/*
 * Positive button of the SSL error dialog: it tells the SslErrorHandler to proceed, so the WebView
 * keeps loading despite the certificate error.
 */
package de.rendavia.mticket.fragment.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedClickListener implements DialogInterface.OnClickListener {

	final WebClient webClient;
	final SslErrorHandler handler;

	SslProceedClickListener(WebClient webClient, SslErrorHandler handler) {
		this.webClient = webClient;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.handler.proceed();
	}
}
