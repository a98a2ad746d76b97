package de.rendavia.mticket.fragment.web;

import de.rendavia.mticket.model.log.LogLevel;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.log.GelfLog;
import de.rendavia.mticket.model.ticket2.HtaccessPort;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.p.store.HtaccessDao;
import de.rentero.mobile.android.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class WebClient extends WebViewClient implements WebErrorListener {

	private static final String TAG = "e";

	final Context context;

	private WebErrorListener errorListener;

	public final void setErrorListener(WebErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public WebClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//Get a ConnectivityManager to check the network status
		ConnectivityManager cm = ((ConnectivityManager) this.context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));

		//If there is no connection, don't load (return true) and do nothing
		NetworkInfo activeNetwork = null != cm ? cm.getActiveNetworkInfo() : null;
		if (null != cm && (null == activeNetwork || activeNetwork.getState() != NetworkInfo.State.CONNECTED)) {
			return true;
		} else if (url.startsWith("mailto:")) {
			//If the URL is a Mail to, send a Mail with the email app of the smartphone
			this.sendMail("receiver=" + url.substring(7, url.length()) + ";");
			return true;
		} else if (url.startsWith("tel:")) {
			return true;
		} else if (url.endsWith("pdf") && !url.contains("docs.google.com")) {
			view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
			return true;
		}

		return false;
	}

	private void sendMail(String url) {

		String subject = "";
		String receiver = "";

		String[] pairs = url.split(";");

		for (int i = 0; i < pairs.length; i++) {
			String pair = pairs[i];
			String[] keyValue = pair.split("=");

			if (keyValue.length == 2) {
				if (keyValue[0].equals("receiver")) {
					receiver = keyValue[1];
				} else if (keyValue[0].equals("subject")) {
					subject = keyValue[1];
				}
			}
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		this.context.startActivity(Intent.createChooser(intent, "Send mail..."));
	}

	/**
	 * Looks up login credentials in the app database and proceeds the login
	 * automatically
	 *
	 * @param view     WebView, the receiver of the request
	 * @param handler  Handler used to proceed with the credentials or cancel
	 * @param host     The host that requires authentication
	 * @param realm    The realm of the authentication request
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		try {
			URI uri = new URI("my://" + host);
			HtaccessDao htaccessDao = new HtaccessDao(context, DatabaseProvider.getInstance(context));
			List<HtaccessPort> result = htaccessDao.findByHostAndRealm(uri.getHost(), realm);

			if (result.size() > 0) {
				HtaccessPort entry = result.get(0);
				handler.proceed(entry.getUsername(), entry.getPassword());
			} else {
				String WarningMsg = "onReceivedHttpAuthRequest: No HtaccesStorageEntry found for host " + host + " with realm \"" + realm + "\"";
				LogCat.w(TAG, WarningMsg);

				GelfLog log = new GelfLog(LogLevel.LEVEL_WARNING, "Found no HtaccessStorageEntries", this.context);
				log.setFullMessage("Found no HtaccessStorageEntries for host " + host + " with realm \"" + realm + "\"");

				LogMessageDao logMessageDao = new LogMessageDao(this.context, DatabaseProvider.getInstance(this.context));
				logMessageDao.insert(log);

				handler.cancel();
			}

		} catch (URISyntaxException e) {
			LogCat.e(TAG, "onReceivedHttpAuthRequest: URISyntaxException" + e.getMessage());
			handler.cancel();
		}
	}

	/**
	 * Creates and shows an AlertDialog displaying information about a received
	 * SslError. Lets the user proceed, cancel or view the certificate details.
	 *
	 * @param view    The WebView that is receiving the SslError
	 * @param handler SslErrorHandler, allowing proceeding and canceling this error
	 * @param error   The SslError that occurred
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

		if (!BackendManager.getActiveBackend().isSslCheckEnabled()) {
			handler.proceed();
			return;
		}

		AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
		dlg.setTitle(R.string.ssl_error_title);
		dlg.setMessage(this.context.getString(R.string.ssl_error_msg_pre) + "\n" + this.getSslErrorMessage(error));
		dlg.setCancelable(false);

		dlg.setPositiveButton(R.string.ssl_error_btn_positive, new SslProceedClickListener(this, handler));

		dlg.setNegativeButton(R.string.ssl_error_btn_negative, new SslCancelClickListener(this, handler));

		dlg.setNeutralButton(R.string.ssl_error_btn_neutral, new CertificateDetailsClickListener(this, error, dlg));
		dlg.show();
	}

	String getSslErrorMessage(SslError error) {
		switch (error.getPrimaryError()) {
			case 0:
				return this.context.getString(R.string.ssl_error_msg_not_yet_valid);
			case 1:
				return this.context.getString(R.string.ssl_error_msg_expired);
			case 2:
				return this.context.getString(R.string.ssl_error_msg_id_mismatch);
			case 3:
				return this.context.getString(R.string.ssl_error_msg_untrusted);
			default:
				return this.context.getString(R.string.ssl_error_msg_unknown, String.valueOf(error.getPrimaryError()));
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		CookieManager cookieManager = CookieManager.getInstance();
		String cookies = cookieManager.getCookie(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		if (null != this.errorListener) {
			view.stopLoading();
			this.errorListener.onLoadError(errorCode);
		}
	}

	@Override
	public final void onLoadError(int errorCode) {

	}
}
