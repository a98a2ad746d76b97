/*
 * Neutral button of WebClient's SSL error dialog. It opens a second dialog with the error text,
 * the certificate's subject and issuer names and its validity period. Closing that dialog by
 * cancelling or by its positive button shows the original SSL dialog again from the stored
 * builder. The user then chooses proceed or cancel there, since this listener never resolves the
 * SslErrorHandler.
 */
package de.rendavia.mticket.fragment.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;

import de.rentero.mobile.android.R;

import java.text.DateFormat;
import java.util.Locale;

final class CertificateDetailsClickListener implements DialogInterface.OnClickListener {

	final WebClient webClient;
	final SslError error;
	final AlertDialog.Builder dialogBuilder;

	CertificateDetailsClickListener(WebClient webClient, SslError error, AlertDialog.Builder dialogBuilder) {
		this.webClient = webClient;
		this.error = error;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this.webClient.context);
		dlg.setTitle(R.string.ssl_cert_title);

		SslCertificate cert = this.error.getCertificate();

		// The text starts with the same error message the main dialog shows. After that, each
		// label from resources is on one line and its value on the next.
		String msg = this.webClient.getSslErrorMessage(this.error);
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_to);
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_cname);
		msg += "\n";
		msg += cert.getIssuedTo().getCName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_oname);
		msg += "\n";
		msg += cert.getIssuedTo().getOName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_uname);
		msg += "\n";
		msg += cert.getIssuedTo().getUName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_by);
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_cname);
		msg += "\n";
		msg += cert.getIssuedBy().getCName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_oname);
		msg += "\n";
		msg += cert.getIssuedBy().getOName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_uname);
		msg += "\n";
		msg += cert.getIssuedBy().getUName();
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_validity);
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_at);
		msg += "\n";
		// Validity dates use the medium date and medium time style of the device's default locale.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
		msg += dateFormat.format(cert.getValidNotBeforeDate());
		msg += "\n";
		msg += this.webClient.context.getString(R.string.ssl_cert_issued_until);
		msg += "\n";
		msg += dateFormat.format(cert.getValidNotAfterDate());

		dlg.setMessage(msg);
		dlg.setCancelable(true);
		// Cancelling and pressing the positive button both show dialogBuilder again, which returns
		// the user to the SSL decision.
		dlg.setOnCancelListener(new DialogReshowCancelListener(this.webClient, this.dialogBuilder));
		dlg.setPositiveButton(R.string.dialog_set, new DialogReshowClickListener(this.webClient, this.dialogBuilder));

		dlg.show();
	}
}
