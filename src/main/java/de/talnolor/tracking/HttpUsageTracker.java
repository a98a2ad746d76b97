/*
 * Reports each screen or event by requesting baseUrl followed directly by the entry name. Each
 * request runs on its own new thread through HttpRequestTask. Session calls do nothing.
 */
package de.talnolor.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.talnolor.tracking.data.TrackingEntry;

class HttpUsageTracker implements UsageTracker {

	/**
	 * Package-private so HttpRequestTask can open its connection with it.
	 */
	Context context;
	private String baseUrl;
	
	public HttpUsageTracker (Context context, String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl;
	}
	
	@Override
	public void startSession(TrackingEntry param) {		
	}

	@Override
	public void endSession() {
	}

	@Override
	public void trackScreen(TrackingEntry param) {
		sendEntry(param);		
	}
	
	@Override
	public void trackEvent(TrackingEntry param) {
		sendEntry(param);		
	}

	private void sendEntry(TrackingEntry param) {
		final String paramName = param.getName();
		// An entry with an empty name sends nothing.
		if (!paramName.equals("")) {
			// Plain concatenation, so baseUrl must already end with whatever separator the name
			// needs.
			String url = baseUrl + paramName;
			url = replaceVersionPlaceholder(context, url);
			new Thread(new HttpRequestTask(this, url)).start();
		}
	}

	private static String replaceVersionPlaceholder(Context context, String url) {
		// Replaces "<WBVERSION>" with the app's versionName with dots turned to dashes, e.g. 2.3.1
		// becomes 2-3-1; if the package lookup fails, the placeholder becomes an empty string.
		if (url.contains("<WBVERSION>")) {
			String version = "";
			try {
				PackageManager m = context.getPackageManager();
				String s = context.getPackageName();
				PackageInfo p = m.getPackageInfo(s, 0);
				version = p.versionName;
				version = version.replace('.', '-');
			} catch (PackageManager.NameNotFoundException e) {
			}
			url = url.replace("<WBVERSION>", version);
		}
		return url;
	}
}
