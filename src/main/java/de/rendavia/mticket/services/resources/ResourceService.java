package de.rendavia.mticket.services.resources;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.NotificationChannelHelper;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.resource.ResourceBundle;
import de.rendavia.mticket.resources.ResourceStore;
import de.rendavia.mticket.request.fetch.EmptyGetRequest;
import de.rendavia.mticket.request.fetch.FileDownloadRequest;
import de.rendavia.mticket.services.BaseHttpService;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Service for downloading and verifying resources from the backend
 */
public class ResourceService extends BaseHttpService {
    /**
     * Log tag
     */
    private static final String TAG = ResourceService.class.getSimpleName();

    /**
     * Download files 3 times before give up. In case of hash failure, files will be deleted
     */
    private static final int DOWNLOAD_TRY_COUNT = 3;

    // actions
    public static final String ACTION_VERIFY = ResourceService.class.getName() + ".VERIFY"; // Verify if every file is there
    public static final String ACTION_UPDATE = ResourceService.class.getName() + ".UPDATE"; // load a new manifest if available
    // intent extras
    public static final String EXTRA_HASH = ResourceService.class.getName() + ".HASH";
    public static final String EXTRA_BACKEND = ResourceService.class.getName() + ".BACKEND"; // backend key for module table

    // service broadcast action
    public static final String ACTION_FILE_LOADED = ResourceService.class.getName() + ".FILE_LOADED";
    public static final String ACTION_FINISHED = ResourceService.class.getName() + ".FINISHED";
    public static final String RESULT_RESOURCE = ResourceService.class.getName() + ".RESOURCE";
    public static final String RESULT_PATH = ResourceService.class.getName() + ".PATH";
    public static final String RESULT_SUCCESS = ResourceService.class.getName() + ".SUCCESS";

    // modes
    private static final int MODE_VERIFY = 0;
    private static final int MODE_UPDATE = 1;

    // states
    private static final int STATE_IDLE = 0;
    private static final int STATE_WORKING = 1;

    /**
     * Static, so the state is shared by all instances and is what isWorking() reports.
     */
    private static int sState = STATE_IDLE;


    public ResourceService() {
        super(ResourceService.class.getName());
    }

    public ResourceService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Start Service as ForegroundService. On Android O the service will be killed by the system after
        // few seconds if not run in foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForeground needs a non-zero notification id.
            startForeground(3333, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this));
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder
                .setOngoing(true)
                .setContentTitle(getString(R.string.notification_download_resources_title))
                .setContentText(getString(R.string.notification_download_resources_message))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.notification_download_resources_title));
        return builder.build();
    }

    @RequiresApi(26)
    private String buildNotificationChannel(String desc, CharSequence name, String channelId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel serviceChannel =
                new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        serviceChannel.setDescription(desc);
        serviceChannel.enableLights(false);
        serviceChannel.enableVibration(false);
        notificationManager.createNotificationChannel(serviceChannel);
        return channelId;
    }

    @Override
    protected String getServiceName() {
        return ResourceService.class.getSimpleName();
    }

    public static boolean isWorking() {
        return STATE_IDLE != sState;
    }

    @Override
    protected void handleIntent(final Intent intent) {
        final List<Resource> resources;
        String hash = null;
        int mode;

        // check for correct action
        final ResourceStore store = createPeer(intent);
        if (ACTION_UPDATE.equals(intent.getAction())) {
            // check if the local manifest requires an update
            hash = intent.getStringExtra(EXTRA_HASH);
            final String internalHas = store.getHash();
            // Equal hashes, ignoring case, or both null mean verify only; anything else means
            // update. Extra "ABC" with stored "abc" verifies. A null extra with a stored hash
            // updates to an empty list.
            mode = ((hash == null) ? (internalHas == null) : hash.equalsIgnoreCase(internalHas)) ? MODE_VERIFY : MODE_UPDATE;
        } else if (ACTION_VERIFY.equals(intent.getAction())) {
            mode = MODE_VERIFY;
        } else {
            // invalid action
            return;
        }

        // Set only once the action is valid; every path below must reset it to idle.
        sState = STATE_WORKING;
        boolean success = true;
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        try {

            List<Resource> addedResources = null;
            if (MODE_VERIFY == mode) {
                resources = store.queryAll(null, true, null);
            } else { // MODE_UPDATE == mode
                if (null == hash) {
                    resources = Collections.emptyList();
                } else {
                    final ResourceBundle bundle = (ResourceBundle)
                            new EmptyGetRequest(this).execute();
                    // The hash the backend returns replaces the intent's hash and is the one
                    // stored.
                    hash = bundle.getHash();
                    resources = bundle.getResources();
                }

                store.storeHash(hash);
                // The order matters: this query runs before replaceList changes the stored list.
                addedResources = store.queryAll(resources, true, null); // prepare added files for notification
                // add new resources without old files -> so lost files will be re-downloaded
                store.replaceList(resources);
                // find and delete files which are no longer needed
                final ResourceStore backup = new ResourceStore(this, DatabaseProvider.getInstance(getApplicationContext()), null);
                final List<Resource> oldResources = backup.queryAll(null, true, null);
                deleteOldFiles(oldResources);

                // notify added files
                for (Resource resource : addedResources) {
                    notifyChanged(resource, null, null);
                }
            }

            // verify files
            for (final Resource resource : resources) {
                // verifyResource is called first so a previous failure does not short-circuit it;
                // every resource is checked.
                success = verifyResource(resource) && success;
            }

            // Reset before finally, so the fallback there fires only when something other than an
            // Exception escapes.
            sState = STATE_IDLE;
            // A soft fail sends the -1 result, but FINISHED is still broadcast below with success
            // false.
            if (!success) {
                // execute soft fail
                sendResult(intent, -1, new Bundle());
            }

        } catch (Exception e) {
            sState = STATE_IDLE;

            // execute fatal error
            Bundle bundle = new Bundle();
            bundle.putSerializable("exception", e);
            sendResult(intent, -1, bundle);

            final Intent result = new Intent(ACTION_FINISHED);
            result.putExtra(RESULT_SUCCESS, false);
            result.putExtra("exception", e);
            manager.sendBroadcast(result);
            // Returning here skips the final broadcast, so FINISHED is sent only once.
            return;

        } finally {
            // fallback
            if (sState == STATE_WORKING) {
                sState = STATE_IDLE;
                // execute soft fail
                sendResult(intent, -1, new Bundle());

                final Intent result = new Intent(ACTION_FINISHED);
                result.putExtra(RESULT_SUCCESS, false);
                manager.sendBroadcast(result);
            }
        }

        final Intent result = new Intent(ACTION_FINISHED);
        result.putExtra(RESULT_SUCCESS, success);
        manager.sendBroadcast(result);
    }

    /**
     * Returns an instance of {@code ResourceStore} configured for the backend supplied in {@code intent},
     * or for the current backend, if no backend key is supplied in {@code intent}
     *
     * @param intent intent this service was called with
     * @return instance of {@code ResourceStore}
     */
    private ResourceStore createPeer(final Intent intent) {
        final String item = intent.getStringExtra(EXTRA_BACKEND);
        final String backend;

        if (item == null) {
            backend = BackendManager.getActiveBackend().getKey();
        } else {
            backend = item;
        }
        return new ResourceStore(this, DatabaseProvider.getInstance(this), backend);
    }

    /**
     * Verifies a resource. If the file does not exist or the sha1 value is wrong, the file
     * will be downloaded and re-verified.
     *
     * @param resource the resource to verify and download
     * @return true if ok, false if the file could not be downloaded with a valid hash
     * @throws MessageException
     * @throws HttpStatusException
     * @throws ValidationException
     * @throws IOException
     */
    private boolean verifyResource(final Resource resource) throws MessageException, HttpStatusException, ValidationException, IOException {
        boolean fine;
        File file = new File(FileUtils.getPathForSha1(
                ResourceStore.getTickDirectory(this), resource.getHash()));
        // A file that already hashes correctly is neither downloaded nor broadcast.
        if (verifyFile(resource, file)) {
            fine = true;
        } else {
            try {
                fine = downloadFile(resource, file, DOWNLOAD_TRY_COUNT);
            } catch (Exception e) {
                notifyChanged(resource, file, e);
                // Listeners hear of the failure first. The rethrow then ends handleIntent's loop,
                // so the remaining resources are not checked.
                throw e;
            }
            // Sent after every download attempt, including one that ended without a valid file.
            notifyChanged(resource, file, null);

        }
        return fine;
    }

    /**
     * Verifies the given resource file
     *
     * @param resource the resource with the expected hash
     * @param file     the file to check
     * @return true if ok
     */
    private static boolean verifyFile(final Resource resource, File file) {
        final String hash = FileUtils.getSha1(file);
        // A null hash from a missing or unreadable file counts as a mismatch.
        return null != hash && hash.equalsIgnoreCase(resource.getHash());
    }

    /**
     * Notify the listeners about a changed or downloaded file, or the result of a file verification test
     *
     * @param resource the resource
     */
    private void notifyChanged(final Resource resource, File file, Exception e) {
        final Intent intent = new Intent(ACTION_FILE_LOADED);
        intent.putExtra(RESULT_RESOURCE, resource);
        intent.putExtra(RESULT_PATH, (file == null) ? null : file.getPath());
        if (e != null) {
            intent.putExtra("exception", e);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Looks for old unwanted files in the files folder which are not in the list.
     * Deletes such files if found.
     *
     * @param currentResources the list of resources which should exist
     */
    private void deleteOldFiles(List<Resource> currentResources) {
        // 1. read all files from the files dir
        // 2. remove from list if known
        // 3. delete remaining files in temp list

        List<File> files = new ArrayList<>();
        FileUtils.getFileList(new File(ResourceStore.getTickDirectory(this)), files);

        // now get rid of all known files
        for (final Resource resource : currentResources) {
            // Matched by suffix against the full path: ".../tick/ab/12cd.blob" ends with
            // "tick/ab/12cd.blob". Only the first match is removed; the break keeps the index
            // shift harmless.
            final String path = FileUtils.getPathForSha1("tick", resource.getHash());
            final int cnt = files.size();
            for (int i = 0; i < cnt; i++) {
                if (files.get(i).getPath().endsWith(path)) {
                    files.remove(i);
                    break;
                }
            }
        }

        // the rest should be deleted
        for (final File file : files) {
            // Also removes parent directories that become empty.
            FileUtils.deleteWithParents(file);
        }
    }

    /**
     * Downloads a remote file specified by the resource parameter
     *
     * @param resource Resource object that describes the file to be downloaded.
     * @param target   target file
     * @param count    number of download attempts
     * @return {@code true} if the download was executed without problems and the file validated. {@code false} otherwise.
     * @throws MessageException
     * @throws HttpStatusException
     * @throws ValidationException
     * @throws IOException
     */
    private boolean downloadFile(final Resource resource, final File target, int count) throws MessageException, HttpStatusException, ValidationException, IOException {
        // With DOWNLOAD_TRY_COUNT 3, at most three requests are made. A file whose hash does not
        // match is deleted before the next try.
        while (count > 0) {
            final FileDownloadRequest request = FileDownloadRequest.create(this, resource, target);
            request.execute();
            String hash = request.logMissingEntry();
            // A null hash from logMissingEntry never matches, so it counts as a failed attempt.
            if (!resource.getHash().equalsIgnoreCase(hash)) {
                FileUtils.deleteWithParents(target); // file is corrupted - delete
            } else {
                return true;
            }
            count--;
        }

        return false;
    }

    @Override
    protected void sendSuccessResult(Intent intent) {
        // Success reports result code 1; every failure path in handleIntent reports -1.
        sendResult(getReceiver(intent), 1, getServiceResultBundle());
    }


}
