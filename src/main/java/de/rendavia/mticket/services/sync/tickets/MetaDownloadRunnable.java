/*
 * Runs on a worker thread to fetch ticket data without details for one chunk of purchase ids. It
 * reports the outcome to an optional ResultReceiver and then counts down a shared latch.
 * TicketSyncService splits the missing ids into chunks of ten and submits one runnable per chunk
 * to an executor. All of them share one latch, which the service waits on before it sends its
 * stopped result.
 */
package de.rendavia.mticket.services.sync.tickets;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.model.tickets.TicketCollector;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ticket.TicketListRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MetaDownloadRunnable implements Runnable {

    private final ResultReceiver mReceiver;
    private final List<String> mTicketList;
    private final Context mContext;
    /**
     * Shared by every chunk of one sync run; each runnable counts it down exactly once after
     * sending its result, so the waiting thread can continue.
     */
    private final CountDownLatch mLatch;

    public MetaDownloadRunnable(Context context, ResultReceiver receiver,
                                CountDownLatch latch, List<String> ticketList) {
        mContext = context;
        mReceiver = receiver;
        mLatch = latch;
        mTicketList = ticketList;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // create a TicketCollector that contains only tickets without details
        final TicketCollector collector = new TicketCollector();
        // Details are turned off, so only meta data is requested; TicketTemplateTask sets this to
        // true when it fetches the full tickets.
        collector.setDetails(false);
        collector.addTickets(mTicketList);

        // Create a TicketListRequest from the TicketCollector
        final TicketListRequest request = TicketListRequest.create(mContext, collector);
        final Bundle serviceResultBundle = new Bundle();
        // Starts as finished and is switched to failed by any of the catch blocks below, so the
        // code sent in finally reflects the outcome.
        int resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FINISHED;
        try {
            // Send the HttpRequest to the BackendService
            request.execute();
        } catch (HttpStatusException httpStatusEx) {
            // send the http status code as result
            resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FAILED;
            final HttpResponseStatus status = httpStatusEx.getStatus();

            // A missing status still yields a failed result, just with neither a status nor an
            // exception in the bundle.
            if (mReceiver != null && status != null) {
                serviceResultBundle.putParcelable("http_response_status", status);
            }
        } catch (UnsupportedEncodingException ex) {
            // send the exception as result
            resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FAILED;
            if (mReceiver != null) {
                serviceResultBundle.putSerializable("exception", ex);
            }
        } catch (ValidationException ex) {
            resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FAILED;
            if (mReceiver != null) {
                serviceResultBundle.putSerializable("exception", ex);
            }
        } catch (IOException ex) {
            resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FAILED;
            if (mReceiver != null) {
                serviceResultBundle.putSerializable("exception", ex);
            }
        } catch (MessageException ex) {
            resultCode = TicketSyncService.RESULT_META_DOWNLOAD_FAILED;
            if (mReceiver != null) {
                serviceResultBundle.putSerializable("exception", ex);
            }
        } finally {
            // Runs on success and on every caught error. The chunk's ids go into the bundle so the
            // receiver knows which tickets the result code refers to.
            if (mReceiver != null) {
                serviceResultBundle.putStringArrayList(TicketSyncService.KEY_META_TICKET_LIST, new ArrayList<>(mTicketList));
                mReceiver.send(resultCode, serviceResultBundle);
            }

            // decrease the count down latch to complete this job
            mLatch.countDown();
        }
    }

}
