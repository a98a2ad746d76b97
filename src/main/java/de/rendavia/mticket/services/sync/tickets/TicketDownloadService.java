package de.rendavia.mticket.services.sync.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.DeviceInfo;
import de.rendavia.mticket.device.NotificationChannelHelper;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketSummary;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.ticketmeta.TicketStorageHelper;
import de.rendavia.mticket.ticketmeta.TicketTable;
import de.rendavia.mticket.services.BaseHttpService;
import de.rendavia.mticket.services.log.LogService;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This {@link android.app.IntentService IntentService} retrieves the ticket templates
 * of the tickets stored in the database.
 * <p>
 * Call {@link #start(Context, ResultReceiver) start} to start the service.
 * Call {@link #isRunning(Context) isRunning} to check if the service already runs.
 * Call {@link #stop(Context) stop} to manually stop the service.
 * </p>
 *
 * <p>
 * This service will always send the result with status code {@link #RESULT_ALL_TICKETS_FINISHED}
 * at the end.
 * If errors occur during the download of a single ticket template, the result bundle
 * of that ticket will hold the original exception as well.
 * </p>
 *
 */
public class TicketDownloadService extends BaseHttpService {
    /**
     * The class name of this service as static variable.
     */
    public static final String TAG = TicketDownloadService.class.getSimpleName();

    /**
     * Specifies that ticket templates of all tickets are done.
     */
    public static final int RESULT_ALL_TICKETS_FINISHED = 2;

    /**
     * The result bundle key holding the ticket id handled by a template task.
     */
    public static final String TICKET_ID = "ticket_id";
    /**
     * The name of the extra with the ticket list for which this service should download the template.
     */
    private static final String TICKET_IDS_TO_DOWNLOAD = "ticket_ids_to_download";
    /**
     * Latch counting down the running ticket template tasks.
     */
    protected CountDownLatch mLatch;
    /**
     * {@link TicketMetaTable TicketMetaTable} holding the ticket meta data.
     */
    protected TicketMetaTable mMetaPeer;

    /**
     * Keeps the intent used by start so stop can address the same service. It is cleared in
     * onDestroy, so stop does nothing unless start was called since the last destroy.
     */
    private static Intent sIntent = null;
    /**
     * holds the start time of the last started service
     */
    private static long sTimestampStart;

    /**
     * Default contructor.
     */
    public TicketDownloadService() {
        super(TAG);
    }

    /**
     * Starts the {@link TicketDownloadService TicketDownloadService} that iterates over all tickets
     * in the database and determines whether the TicketTemplate is missing
     * and triggers the downloads if necessary.
     *
     * @param context  is necessary to start the service
     * @param receiver can be {@code null} but is{@code null} nothing will be notified about the
     *                 start or the result of this operation.
     * @param ids      ids of the tickets to download, may be {@code null}
     * @return {@code true} if the service was started, {@code false} if it was running already
     */
    @SuppressWarnings("WeakerAccess") //API
    public static boolean start(Context context, ResultReceiver receiver, ArrayList<String> ids) {

        // An instance that is already running makes this return false. The receiver and ids of
        // this call are then dropped, not queued.
        if (isRunning(context)) {
            return false;
        }

        sTimestampStart = System.currentTimeMillis();

        // save intent for service shutdown and setup intent
        sIntent = new Intent(context, TicketDownloadService.class);
        sIntent.putExtra("result_receiver", receiver);
        // A null or empty id list leaves the extra out. handleIntent then downloads every missing
        // template instead of none.
        if (ids != null && ids.size() > 0) {
            sIntent.putStringArrayListExtra(TICKET_IDS_TO_DOWNLOAD, ids);
        }

        // From Android O, a service started this way must call startForeground soon after
        // starting. onCreate does this under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isServiceRunningInForeground(context, context.getClass())) {
            context.startForegroundService(sIntent);
        } else {
            context.startService(sIntent);
        }

        return true;
    }

    /**
     * Starts the {@link TicketDownloadService TicketDownloadService} that iterates over all tickets
     * in the database and determines whether the TicketTemplate is missing
     * and triggers the downloads if necessary.
     *
     * @param context  is necessary to start the service
     * @param receiver can be {@code null} but is{@code null} nothing will be notified about the
     *                 start or the result of this operation.
     * @return {@code true} if the service was started, {@code false} if it was running already
     */
    @SuppressWarnings("WeakerAccess") //API
    public static boolean start(Context context, ResultReceiver receiver) {
        return start(context, receiver, null);
    }

    /**
     * Checks whether the {@link TicketDownloadService TicketDownloadService} is running.
     *
     * @param context is necessary to check the running services
     * @return {@code true} if the service is currently running, {@code false} otherwise
     */
    @SuppressWarnings("WeakerAccess") //API
    public static boolean isRunning(Context context) {
        return isRunning(context, TAG);
    }

    /**
     * Triggers stopping the {@link TicketDownloadService TicketDownloadService}.
     *
     * @param context is necessary to stop the service
     */
    @SuppressWarnings("WeakerAccess") //API
    public static void stop(Context context) {
        if (sIntent != null) {
            context.stopService(sIntent);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Counterpart to startForegroundService in start. The notification id passed to
        // startForeground must be non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1111,
                    buildForegroundNotification());
        }

        // initialize the ticket meta table
        mMetaPeer = new TicketMetaTable(getApplicationContext(), mDatabaseProvider);
    }

    /**
     * Builds the ongoing notification shown while the service runs in the foreground. From O, the
     * builder needs a channel id.
     */
    private android.app.Notification buildForegroundNotification() {
        final NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this));
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.notification_download_resources_title))
                .setContentText(getString(R.string.notification_download_resources_message))
                // The default android "downloading" notification icon.
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.notification_download_resources_title));

        return builder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String buildNotificationChannel(String channelDescription, CharSequence channelName, String channelId) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel
                (channelId, channelName, android.app.NotificationManager.IMPORTANCE_LOW);

        notificationChannel.setDescription(channelDescription);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);

        return channelId;
    }

    /* (non-Javadoc)
     * @see de.rendavia.mticket.services.BaseService#getServiceName()
     */
    @Override
    protected String getServiceName() {
        return TAG;
    }

    /* (non-Javadoc)
     * @see de.rendavia.mticket.services.BaseHttpService#handleIntent(android.content.Intent)
     */
    @Override
    protected void handleIntent(Intent intent) {
        // get tickets meta information
        List<BaseTicketMeta> tickets = mMetaPeer.getTicketsForBackend();

        // delete expired tickets
        List<BaseTicketMeta> expiredList = getExpiredTicketTemplates(tickets);
        // Expired templates are deleted before the download list is built from the same tickets
        // list. Both download filters skip tickets whose display has ended, so the deleted ones
        // are not requested again.
        TicketStorageHelper.deleteTickets(this, expiredList);

        // get list of tickets to download missing
        final List<TicketSummary> downloadList;
        BackendManager.getActiveBackend();
        // decide whether to download all tickets or only the requested ones
        if (intent.hasExtra(TICKET_IDS_TO_DOWNLOAD)) {
            final List<String> ids = intent.getStringArrayListExtra(TICKET_IDS_TO_DOWNLOAD);
            downloadList = getTicketsToDownload(tickets, ids);
        } else {
            downloadList = getTicketsToDownload(tickets);
        }
        // download ticket templates
        downloadTicketTemplates(downloadList, intent);
    }

    /**
     * Gets a {@link List List} of {@link BaseTicketMeta tickets} with a ticket template whose display has ended.
     *
     * @param tickets List of {@link BaseTicketMeta tickets} to check
     * @return {@link List List} of expired tickets
     */
    protected List<BaseTicketMeta> getExpiredTicketTemplates(List<BaseTicketMeta> tickets) {
        // A null input yields an empty list. Only tickets that have a template can count as
        // expired.
        List<BaseTicketMeta> expiredList = new ArrayList<>();

        if (tickets != null) {
            for (BaseTicketMeta ticket : tickets) {
                // handle only tickets with a template
                if (ticket.hasTemplate()) {
                    // Check ticket's display end date
                    if (ticket.isDisplayEnded(this)) {
                        expiredList.add(ticket);
                    }
                }
            }
        }

        return expiredList;
    }

    /**
     * Removes the AztecCode data of the given tickets from the ticket table.
     *
     * @param expiredList list of ticket which should delete the AztecCode data.
     */
    protected void deleteAztecContent(List<BaseTicketMeta> expiredList) {
        // A null list is a no-op. Content is cleared per purchase id and backend key.
        if (expiredList != null) {
            TicketTable ticketTable = new TicketTable(getApplicationContext(), mDatabaseProvider);
            for (BaseTicketMeta baseTicketMeta : expiredList) {
                ticketTable.clearAztecContent(baseTicketMeta.getPurchaseId(), baseTicketMeta.getBackendKey());
            }
        }
    }

    /**
     * Gets a {@link List list} of {@link TicketSummary} objects of the given ids whose
     * display has not ended yet.
     *
     * @param tickets          {@link List list} of {@link BaseTicketMeta ticket meta objects} to check
     * @param ticketIdsToCheck ids of the tickets to download
     * @return {@link List list} of {@link TicketSummary} objects to download
     */
    private List<TicketSummary> getTicketsToDownload(List<BaseTicketMeta> tickets,
                                               List<String> ticketIdsToCheck) {
        // ticketIdsToCheck must be non-null whenever tickets is non-empty. Unlike the one-argument
        // overload, this one does not check hasTemplate.
        List<TicketSummary> retval = new ArrayList<>();
        if (tickets != null) {
            // check each ticket
            for (BaseTicketMeta ticket : tickets) {
                // Check if the ticket is synced with the backend and requested.
                if (ticket.syncWithBackend(this) && ticketIdsToCheck.contains(ticket.getPurchaseId())) {
                    if (!ticket.isDisplayEnded(this)) {
                        retval.add(ticket.toTicketSummary());
                    }
                }
            }
        }

        return retval;
    }

    /**
     * Gets a {@link List list} of {@link TicketSummary} objects that are currently missing
     * the ticket template.
     *
     * @param tickets {@link List list} of {@link BaseTicketMeta ticket meta objects} to check
     * @return {@link List list} of {@link TicketSummary} objects that are missing
     */
    protected List<TicketSummary> getTicketsToDownload(List<BaseTicketMeta> tickets) {
        // A ticket is included only if it is synced with the backend, has no template yet and its
        // display has not ended. A null input yields an empty list.
        List<TicketSummary> retval = new ArrayList<>();

        if (tickets != null) {
            // check each ticket
            for (BaseTicketMeta ticket : tickets) {
                // Check if the ticket is synced with the backend.
                if (ticket.syncWithBackend(this)) {
                    // Download the ticket template if not already done.
                    if (!ticket.hasTemplate()) {
                        if (!ticket.isDisplayEnded(this)) {
                            retval.add(ticket.toTicketSummary());
                        }
                    }
                }
            }
        }

        return retval;
    }

    /**
     * This method handles the download of the ticket templates for the given list
     * of {@link TicketSummary} objects.
     * <p>
     * It starts an instance of <tt>TicketTemplateTask</tt> for each ticket to be processed.
     * </p>
     * <p>
     * This method can start multiple threads and waits until all ticket template downloads have
     * finished.
     * </p>
     *
     * @param downloadList {@link List list} of {@link TicketSummary} objects that need a ticket template
     * @param intent       that triggered this service.
     */
    protected void downloadTicketTemplates(List<TicketSummary> downloadList, Intent intent) {
        // create list
        mLatch = new CountDownLatch(downloadList.size());

        // create executor with thread pool
        ExecutorService executor = Executors.newFixedThreadPool(DeviceInfo.getThreadCount(this));
        // mLatch must be assigned before any task starts, because each task counts down
        // downloadService.mLatch in its finally block. An empty list gives a count of 0, so await
        // returns at once.
        for (TicketSummary id : downloadList) {
            Runnable task = new TicketTemplateTask(this, id, intent);
            executor.execute(task);
        }

        try {
            // always wait for all elements to be downloaded
            mLatch.await();
            // The log service is started only when at least one template was requested.
            if (downloadList.size() > 0) {
                LogService.start(getApplicationContext());
            }
        } catch (InterruptedException ex) {
            // do nothing
        } finally {
            executor.shutdown();
            // Reached after an interrupt too. RESULT_ALL_TICKETS_FINISHED is therefore always
            // sent, even if some tasks are still running.
            BackendManager.getActiveBackend();
            // send the result after downloading the ticket templates
            sendResult(intent, RESULT_ALL_TICKETS_FINISHED, getServiceResultBundle());
        }
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Clears the saved intent, so a later stop call does nothing.
        sIntent = null;
        super.onDestroy();
    }

    @SuppressWarnings("NullableProblems") //the intent is non-null here so no @Nullable annotation
    @Override
    protected void sendSuccessResult(Intent intent) {
        sendResult(getReceiver(intent), 1, getServiceResultBundle());
    }
}
