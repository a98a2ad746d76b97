package de.rendavia.mticket.services.sync.tickets;

import android.content.Intent;
import android.os.Bundle;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.ticket.TicketSummary;
import de.rendavia.mticket.model.tickets.TicketCollector;
import de.rendavia.mticket.request.ticket.TicketListRequest;

import java.util.List;

/**
 * This Runnable class handles the download of the TicketTemplate.
 * Will be executed in it's own thread.
 *
 */
class TicketTemplateTask implements Runnable {
    /**
     * Instance of the {@link TicketDownloadService}.
     */
    final TicketDownloadService downloadService;
    private TicketSummary mTicketIdentifier;
    private Intent mIntent;

    /**
     * Default constructor.
     *
     * @param ticketDownloadService the ticketDownloadService.
     * @param ticketIdentifier      for the ticketIdentifier to handle.
     * @param intent                that triggered the service.
     */
    public TicketTemplateTask(TicketDownloadService ticketDownloadService, TicketSummary ticketIdentifier, Intent intent) {
        // Runs one detail request for a single ticket. It reports result code 0 at the start, 1
        // when the ticket is returned, and -1 when it is not found or an exception occurs.
        this.downloadService = ticketDownloadService;

        // Rejects null on the submitting thread, before the task is queued.
        if (ticketIdentifier == null) {
            throw new NullPointerException("ticketIdentifier == null");
        }

        mTicketIdentifier = ticketIdentifier;
        mIntent = intent;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        final Bundle serviceResultBundle = downloadService.getServiceResultBundle();
        // The id is put in first, so every result this task sends carries it.
        serviceResultBundle.putString(TicketDownloadService.TICKET_ID, mTicketIdentifier.getPurchaseId());

        try {
            // create a TicketCollector that contains only the ticketIdentifier to fetch
            final TicketCollector collector = new TicketCollector();
            // Some tickets must be requested with the full identifier object. The rest are
            // requested by purchase id alone.
            if (mTicketIdentifier.requiresFullIdentifier()) {
                collector.addTicket(mTicketIdentifier);
            } else {
                collector.addTicket(mTicketIdentifier.getPurchaseId());
            }
            downloadService.getApplicationContext();
            // Activate details
            collector.setDetails(true);

            // Create a TicketListRequest from the TicketCollector
            final TicketListRequest request = TicketListRequest.create(downloadService.getApplicationContext(), collector);

            // report the start of the download
            downloadService.sendResult(mIntent, 0, serviceResultBundle);

            // Send the HttpRequest to the BackendService
            final List<Ticket> tickets = request.execute();
            // The response may hold other tickets. Success requires one with the same purchase id.
            boolean found = false;
            for (Ticket ticket : tickets) {
                if (mTicketIdentifier.getPurchaseId().equals(ticket.getPurchaseId())) {
                    found = true;
                    break;
                }
            }

            // check if Ticket could not be found
            if (!found) {
                downloadService.sendResult(mIntent, -1, serviceResultBundle);
                return;
            }

            // everything worked so send the success result
            downloadService.sendResult(mIntent, 1, serviceResultBundle);

        } catch (Exception ex) {
            // Catches Exception, so runtime failures also end in a -1 result with the exception in
            // the bundle.
            LogCat.e(TicketDownloadService.TAG, "Downloading TicketTemplate FAILED for TicketIdentifier "
                    + mTicketIdentifier + ". ExceptionMsg: " + ex.getMessage());
            LogCat.stackTrace(TicketDownloadService.TAG, "Exception in TicketTemplateTask.run()", ex);

            // send the detailed error message as result
            serviceResultBundle.putSerializable("exception", ex);

            downloadService.sendResult(mIntent, -1, serviceResultBundle);
        } finally {
            // In finally, so every exit path, including the early return above, counts the latch
            // down exactly once.
            downloadService.mLatch.countDown();
        }
    }
}
