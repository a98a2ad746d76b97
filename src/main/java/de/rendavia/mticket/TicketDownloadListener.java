/*
 * Callback for ticket downloads: it reports start, finish and failure with an int errorResId for
 * each identifier, plus one signal once all downloads have finished.
 */
package de.rendavia.mticket;

public interface TicketDownloadListener {


    public void onTicketDownloadStarted(final String identifier);
    public void onTicketDownloadFinished(final String identifier);
    public void onTicketDownloadFailed(final String identifier, final int errorResId);

    public void onAllTicketDownloadsFinished();
}
