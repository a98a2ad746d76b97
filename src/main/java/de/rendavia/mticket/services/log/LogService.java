package de.rendavia.mticket.services.log;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import de.rendavia.mticket.common.DeviceInfo;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.log.LogReport;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.request.log.PostLogsRequest;

import java.io.IOException;
import java.util.List;

/**
 * Sends the stored log data to the backend in batches. Entries rejected by the
 * backend get their retry count raised and are retried after a delay.
 */
public class LogService extends JobIntentService {
    private static final int JOB_ID = 106;

    /**
     * Delay before a rejected entry is sent again: 1000 * 60 * 60 * 3 = 10,800,000 ms, which is
     * three hours and still fits in an int.
     */
    private static final int RETRY_DELAY = 1000 * 60 * 60 * 3; // 3h

    /* Number of log entries sent per request. */
    private static final int LOGS_PER_REQUEST_DEFAULT = 10;
     /* Error logs are only send one by one */
    private static final int LOGS_PER_REQUEST_ERROR = 1;
     // only try each log entry three times
    private static final int MAX_ERRORCOUNT = 3;

    private static final String TAG = LogService.class.getSimpleName();

    private LogMessageDao mPeer;

    public static void start(Context context) {
        LogCat.v(TAG, TAG + " starting now");
        enqueueWork(context, LogService.class, JOB_ID,
                new Intent(context, LogService.class));
    }

    public LogService() {
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogCat.v(TAG, "onHandleWork()");
        // Without a network nothing is sent or deleted, so every stored entry stays for a later
        // run.
        if (!DeviceInfo.isNetworkAvailable(this)) {
            return;
        }

        // The DAO must be set before any request runs, because handleResponse writes through
        // mPeer.
        mPeer = new LogMessageDao(this, DatabaseProvider.getInstance(this));
        for (List<LogEntry> entries :
                ListUtils.partition(mPeer.getUnsentMessages(), LOGS_PER_REQUEST_DEFAULT)) {
            executeRequest(PostLogsRequest.create(this, entries));
        }

        // Retryable entries go one per request, because a rejection raises the retry count of
        // every entry in the response. A single bad entry then cannot push others toward the
        // limit.
        for (List<LogEntry> entries :
                ListUtils.partition(mPeer.getRetryableMessages(), LOGS_PER_REQUEST_ERROR)) {
            executeRequest(PostLogsRequest.create(this, entries));
        }

        // cleanup old entries which cannot be sent anymore
        mPeer.deleteFailedMessages();
    }

    public void executeRequest(PostLogsRequest request) {
        LogReport response = null;
        try {
            response = request.execute();
        } catch (final HttpStatusException e) {
            e.printStackTrace();
        } catch (final ValidationException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final MessageException e) {
            e.printStackTrace();
        }
        // The response stays null after any caught failure; handleResponse then keeps the entries
        // unchanged.
        handleResponse(response);
    }


    private void handleResponse(final LogReport response) {
        LogCat.v(TAG, "handleResponse");
        if (null == response || null == response.getStatus()) {
            // not good now it did not even execute, keep logs for later
            return;
        }
        LogCat.v(TAG, "handleResponse " + response.getStatus());
        final int statusCode = response.getStatus().getStatusCode();
        // 200 removes the entries the response lists. 503 keeps them without raising their count.
        // Any other status counts as a rejection.
        switch (statusCode) {
            case 200: // delete from db
                mPeer.deleteItems(response.getLogs());
                break;
            case 503: // backend error - keep and retry
                break;
            default:
                // other error
                raiseErrorCount(response.getLogs());
                break;
        }
    }

    private void raiseErrorCount(final List<LogEntry> logs) {
        LogCat.v(TAG, "raiseErrorCount");
        // The whole batch gets the same retry time, now plus three hours.
        final long newTS = System.currentTimeMillis() + RETRY_DELAY;
        for (final LogEntry log : logs) {
            log.setRetryCount(log.getRetryCount() + 1);
            log.setTimestamp(newTS);
        }
        mPeer.saveAll(logs);
    }

}
