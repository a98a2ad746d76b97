package de.rendavia.mticket.services.sync.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.device.NotificationChannelHelper;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.tickets.AnonymousTicketList;
import de.rendavia.mticket.model.tickets.TicketCollection;
import de.rendavia.mticket.p.credit.CreditTable;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.ticketmeta.TicketTable;
import de.rendavia.mticket.request.fetch.FileDownloadRequest;
import de.rendavia.mticket.request.ticket.AnonymousFallbackRequest;
import de.rendavia.mticket.services.resources.FileUtils;
import de.rendavia.mticket.services.sync.SyncService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This {@link android.app.IntentService IntentService} when started retrieves from the backend
 * the current ticket list and adds or removes the ticket meta data in the local database.
 * Note that only the ticket information is fetched, i.e. no ticket templates will be downloaded.
 * <p>Call {@link #start(Context, ResultReceiver, boolean) start} to start the service.
 * Call {@link #isRunning(Context) isRunning} to check if the service already runs.
 * Call {@link #stop(Context) stop} to stop the service.
 * </p>
 * The service will check internally in which time intervals the ticket sync should execute.
 * By (optionally) forcing the start the sync will execute independent of
 * the last sync date.
 * <p>The progress of the meta data download is reported to the given
 * {@link android.os.ResultReceiver ResultReceiver}.
 * </p>
 *
 */
public class TicketSyncService extends SyncService<AnonymousFallbackRequest> {
    /**
     * The class name of this service as static variable.
     */
    public static final String TAG = TicketSyncService.class.getSimpleName();
    /**
     * Bundle key for the boolean that sendSuccessResult adds from mChanged.
     */
    public static final String CHANGED = "changed";
    /**
     * Minimum gap between non-forced syncs: 15 × 60,000 = 900,000 ms.
     */
    public static final long CACHE_TIME_MS = 15L * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Reports how many ticket meta data will be fetched.
     */
    public static final int RESULT_META_STARTED = 2;
    /**
     * Reports that the meta data fetch has finished for a ticket list.
     */
    public static final int RESULT_META_DOWNLOAD_FINISHED = 3;
    /**
     * Reports that the meta data fetch for a ticket list did fail.
     */
    public static final int RESULT_META_DOWNLOAD_FAILED = 4;
    /**
     * Reports that the meta data fetch has finished for all tickets.
     */
    public static final int RESULT_META_STOPPED = 5;
    /**
     * Key to get the count of meta data which will be fetched.
     */
    public static final String KEY_META_COUNT = TAG + "meta_count";
    /**
     * Key to get the meta data tickets which has been fetched.
     */
    public static final String KEY_META_TICKET_LIST = TAG + "meta_ticket_list";
    /**
     * Maximum number of download attempts for the color file.
     */
    private static final int RETRY_COUNT = 3;
    private static final String COLOR_FILE_NAME = "ticket_template_colors";
    private static Intent sIntent = null;
    private static long start_timestamp;
    private boolean mChanged;

    /**
     * Starts the {@link TicketSyncService TicketSyncService} that synchronizes tickets with a
     * backend.
     * Optionally you can force the start, i.e. the service will execute independent of the
     * internally tracked ticket sync date.
     *
     * @param context    is necessary to start the service
     * @param receiver   can be {@code null} but is{@code null} nothing will be notified about the
     *                   start or the result of this operation.
     * @param forceStart whether to start independent of the last sync date
     * @return {@code true} if the service was started, {@code false} if it was running already or
     * started too early after a previous run.
     */
    @SuppressWarnings("WeakerAccess") //API
    public static boolean start(Context context, ResultReceiver receiver, boolean forceStart) {
        // check time last sync
        boolean shouldStart = forceStart;
        // Without forceStart, a sync runs only after a relevant change or once the cache time has
        // passed.
        if (!forceStart) {
            // force the sync if the instance, the language or the version changed
            String localeString = ResourceHelper.getLocaleString(context.getResources()).toString();

            // Evaluated with ||, so once one update call returns true, the later ones are not
            // called during this start.
            boolean noCacheRequired = (SyncState.updateRenteroInstance(context)
                    || SyncState.updateCustomerLanguage(context, localeString)
                    || SyncState.updateRenteroVersion(context));


            if (noCacheRequired) {
                shouldStart = true;
            } else {
                // The stored sync time is compared against uptimeMillis, so it must come from the
                // same clock. If it is larger than now, the sync is treated as due. Example: last
                // 1,000,000 and now 1,500,000 gives a gap of 500,000, which is not past 900,000,
                // so no start. A now above 1,900,000 starts the sync.
                long currentTime = SystemClock.uptimeMillis();
                long lastSyncMillis = SyncState.getLastTicketSync(context);
                //noinspection SimplifiableIfStatement
                if (lastSyncMillis > currentTime) {
                    //noinspection UnusedAssignment
                    shouldStart = true;
                } else {
                    shouldStart = (currentTime > (lastSyncMillis + CACHE_TIME_MS));
                }
            }
        }

        // A due sync still returns false while an instance is running.
        if (shouldStart && !isRunning(context)) {
            // save intent for service shutdown and setup intent with data
            sIntent = new Intent(context, TicketSyncService.class);
            sIntent.putExtra("result_receiver", receiver);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !isServiceRunningInForeground(context, context.getClass())) {
                context.startForegroundService(sIntent);
            } else {
                context.startService(sIntent);
            }

            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required after startForegroundService on O and later.
            startForeground(4444,
                    buildForegroundNotification());
        }
    }

    private android.app.Notification buildForegroundNotification() {
        final NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this));
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.notification_sync_widget_title))
                .setContentText(getString(R.string.notification_download_resources_message))
                .setSmallIcon(R.drawable.sync_notification_anim)
                .setTicker(getString(R.string.notification_download_resources_title));

        return builder.build();
    }

    /**
     * Checks whether the {@link TicketSyncService TicketSyncService} is running.
     *
     * @param context is necessary to check the running services
     * @return {@code true} if the service is currently running, {@code false} otherwise
     */
    @SuppressWarnings("WeakerAccess") //API
    public static boolean isRunning(Context context) {
        return isRunning(context, TicketSyncService.class.getName());
    }

    /**
     * Triggers stopping the {@link TicketSyncService TicketSyncService}.
     *
     * @param context is necessary to stop the service
     */
    @SuppressWarnings("WeakerAccess") //API
    public static void stop(Context context) {
        // Uses a fresh intent, so this works even when sIntent is null.
        context.stopService(new Intent(context, TicketSyncService.class));
    }

    /**
     * Default contructor.
     */
    public TicketSyncService() {
        super(TAG, MobileShopPrefKey.LAST_TICKET_SYNC);
    }

    /* (non-Javadoc)
     * @see de.rendavia.mticket.services.BaseService#getServiceName()
     */
    @Override
    protected String getServiceName() {
        return TAG;
    }

    /* (non-Javadoc)
     * @see de.rendavia.mticket.services.sync.SyncService#handleIntent(android.content.Intent)
     */
    @Override
    protected void handleIntent(Intent intent) throws MessageException, HttpStatusException, ValidationException, IOException {
        // Reset for each intent, because the value from an earlier run must not leak into this
        // result.
        mChanged = false;
        TicketMetaTable ticketTable = new TicketMetaTable(getApplicationContext(), mDatabaseProvider);
        // get anonymous tickets from database
        List<BaseTicketMeta> expiredTicketMetaList = ticketTable.getAnonymousTickets();

        // create the list of anonymous tickets sent with the request
        AnonymousTicketList ids = new AnonymousTicketList(expiredTicketMetaList);
        mSyncRequest = AnonymousFallbackRequest.create(getApplicationContext(), ids);

        TicketCollection data = (TicketCollection) mSyncRequest.execute();

        // A null response sends -1, and super.handleIntent is not called.
        if (data != null) {
            CreditTable creditTable = new CreditTable(getApplicationContext(), mDatabaseProvider,
                    BackendManager.getActiveBackend().getBackendKey());
            // Credits for the active backend are replaced with the backend's list as a whole, even
            // when it is empty.
            creditTable.replaceList(data.getCredits());
            // get list of the ticket ids currently stored into the local database.
            List<String> purchaseIds = ticketTable.getPurchaseIds(BackendManager.getActiveBackend().getBackendKey());
            // get list of ticket ids from the backend
            List<String> metaTicketList = data.getTickets();

            // Deletion and download both use purchaseIds read before either of them runs.
            int deletedCount = deleteTickets(metaTicketList, purchaseIds);

            // update ticket templates colors resource ticket_templates_color
            verifyTicketTemplateColorsResource(data.getTicketTemplateColors());

            // Blocks until every chunk has reported.
            int downloadCount = downloadMetadata(getReceiver(intent), metaTicketList, purchaseIds);

            // Any deletion, any requested download or any received credit marks the sync as
            // changed.
            if (deletedCount > 0 || downloadCount > 0 || !data.getCredits().isEmpty()) {
                mChanged = true;
            }
            super.handleIntent(intent);
        } else {
            sendResult(intent, -1, getServiceResultBundle());
            LogCat.e(TAG, "Returned " + TicketCollection.class.getSimpleName() + " object is null");
        }
    }

    /**
     * A null resource removes the local file. An existing file with a matching SHA-1, compared
     * case-insensitively, is kept. Otherwise the file is downloaded. Download failures are only
     * logged, so they never fail the sync.
     */
    private void verifyTicketTemplateColorsResource(Resource colors) {

        File colorFile = getTicketTemplateColorFile(this);
        if (colors == null) {
            if (colorFile.exists()) {
                colorFile.delete();
            }
            return;
        }
        if (!colorFile.exists()) {
            try {
                downloadFile(colors, colorFile, RETRY_COUNT);
            } catch (Exception ex) {
                LogCat.stackTrace(TAG, ex);
            }
        } else {
            // only update colors if it has changed
            String existingFileHash = FileUtils.getSha1(colorFile);
            // A null hash counts as a mismatch and leads to a fresh download.
            if (existingFileHash != null && existingFileHash.equalsIgnoreCase(colors.getHash())) {
                return;
            } else {
                try {
                    downloadFile(colors, colorFile, RETRY_COUNT);
                } catch (Exception ex) {
                    LogCat.stackTrace(TAG, ex);
                }
            }
        }


    }

    public static File getTicketTemplateColorFile(Context context) {
        // Resolves to files dir + "/tick/ticket_template_colors".
        return new File(context.getFilesDir() + File.separator + "tick" + File.separator + COLOR_FILE_NAME);
    }

    /**
     * Makes at most retryTimeout attempts. A download whose hash, taken from logMissingEntry(),
     * does not match is deleted, so no mismatched file is left behind. Returns false after all
     * attempts miss. An exception from execute ends the loop and propagates.
     */
    private boolean downloadFile(Resource colors, File colorFile, int retryTimeout) throws MessageException, HttpStatusException, ValidationException, IOException {
        while (retryTimeout > 0) {
            FileDownloadRequest downloadRequest = FileDownloadRequest.create(this, colors, colorFile);
            downloadRequest.execute();
            if (colors.getHash().equalsIgnoreCase(downloadRequest.logMissingEntry())) {
                return true;
            } else {
                // situation: active and downloaded file hash are not matching.
                colorFile.delete();
            }
            retryTimeout--;
        }
        return false;
    }

    /**
     * Local ids minus backend ids. Example: local [A, B, C] and backend [B, C, D] deletes [A].
     * Returns the count reported by the table.
     */
    private int deleteTickets(List<String> metaTicketList, List<String> purchaseIds) {
        // create list of ticket ids which should be deleted
        List<String> removeTicketList = new ArrayList<>(purchaseIds);
        removeTicketList.removeAll(metaTicketList);
        // prepare deletion for the local database.
        if (removeTicketList.size() > 0) {
            TicketTable ticketTable = new TicketTable(getApplicationContext(), DatabaseProvider.getInstance(getApplicationContext()));
            // delete tickets in local database
            return ticketTable.deleteTickets(removeTicketList, BackendManager.getActiveBackend().getBackendKey());
        }
        return 0;
    }

    /**
     * Backend ids minus local ids. Example: backend [B, C, D] and local [A, B, C] loads [D].
     */
    private int downloadMetadata(ResultReceiver receiver, List<String> metaTicketList, List<String> purchaseIds) {
        // create list of ticket ids to load
        List<String> loadTicketList = new ArrayList<>(metaTicketList);
        loadTicketList.removeAll(purchaseIds);

        if (loadTicketList.size() > 0) {
            // copy service result bundle
            Bundle serviceResultBundle = getServiceResultBundle();
            serviceResultBundle.putInt(KEY_META_COUNT, loadTicketList.size());

            // report how many tickets will be fetched
            sendResult(receiver, RESULT_META_STARTED, serviceResultBundle);

            // split the ticket ids into chunks of TICKETS_PER_REQUEST
            List<List<String>> partitionList = ListUtils.partition(loadTicketList, TICKETS_PER_REQUEST);

            // One count per chunk. Example: 25 ids with 10 per request give 3 chunks of 10, 10 and
            // 5.
            CountDownLatch downloadLatch = new CountDownLatch(partitionList.size());
            // create executor with thread pool
            ExecutorService executor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

            for (List<String> chunk : partitionList) {
                Runnable runnable = new MetaDownloadRunnable(this, receiver, downloadLatch, chunk);
                executor.execute(runnable);
            }

            // wait until latch completes and all downloads are ready.
            try {
                // On interrupt the wait stops early, and RESULT_META_STOPPED is still sent.
                downloadLatch.await();
            } catch (InterruptedException ex) {
                LogCat.e(TAG, "downloadMetadata() " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
            } finally {
                executor.shutdown();
                // send the RESULT_META_STOPPED state result.
                sendResult(receiver, RESULT_META_STOPPED, getServiceResultBundle());
            }
        }
        // Counts the ids requested, including those in chunks that failed.
        return loadTicketList.size();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        sIntent = null;
        super.onDestroy();
    }

    @SuppressWarnings("NullableProblems") //the intent is non-null here so no @Nullable annotation
    @Override
    protected void sendSuccessResult(Intent intent) {
        Bundle serviceResultBundle = getServiceResultBundle();
        serviceResultBundle.putBoolean(CHANGED, mChanged);
        sendResult(getReceiver(intent), 1, serviceResultBundle);
    }

    /**
     * Ids per meta request. With a single thread, chunks are fetched one after another.
     */
    private static final int TICKETS_PER_REQUEST = 10;
    private static final int NUMBER_OF_THREADS = 1;
}
