/*
 * Negative button of the load-error dialog: it makes the hidden WebView visible again and then
 * pops this fragment off the back stack.
 */
package de.rendavia.mticket.fragment.web;

import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final BaseWebFragment fragment;
	
	CancelClickListener(BaseWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.fragment.webView.setVisibility(View.VISIBLE);
		this.fragment.popFragment();
	}
}
