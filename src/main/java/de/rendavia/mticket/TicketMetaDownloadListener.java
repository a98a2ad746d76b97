/*
 * Callback for downloading ticket metadata files: a start carrying the file count, then finish,
 * stop or failure with an HttpResponseStatus and filenames, plus the results of a ticket sync,
 * whose finish passes a deleted flag.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.request.HttpResponseStatus;

import java.util.List;

public interface TicketMetaDownloadListener {

	public void onTicketMetaDownloadStarted(final int numFilesToDownload);
	public void onTicketMetaDownloadFinished(final List<String> filenames);
	public void onTicketMetaDownloadStopped();
	public void onTicketMetaDownloadFailed(final HttpResponseStatus status, final List<String> filenames);

	public void onTicketSyncFailed(final HttpResponseStatus status);
	public void onTicketSyncFinished(final boolean deleted);
}
