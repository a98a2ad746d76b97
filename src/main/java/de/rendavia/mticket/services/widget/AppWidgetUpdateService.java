/*
 * Runs widget product-list refreshes as a started service. Each start request is recorded by id
 * and throttled to one refresh per fifteen minutes of uptime. A refresh is handed to a
 * ProductsUpdate that works on a private HandlerThread. The worker reports back through
 * postRefresh and postFinish, which pass to the main thread via MainHandler. There, messages of a
 * cancelled update are dropped, the widget and local listeners are told to reload, and the request
 * id is released; the service stops itself once no start id is left open. The static running flag
 * lets init clean up progress markers left by a refresh that ended with the process.
 */
package de.rendavia.mticket.services.widget;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;

import de.rendavia.mticket.Cancellable;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.NotificationChannelHelper;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.listitem.ListEntry;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.productdb.PersonalTopSellerDao;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rentero.mobile.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppWidgetUpdateService extends Service {
    public static final String ACTION_UPDATE_WIDGET = AppWidgetUpdateService.class.getName() + ".UPDATE_WIDGET";

    /**
     * Sent through LocalBroadcastManager after every list change, so it only reaches receivers
     * inside this app.
     */
    public static final String ACTION_STATE_CHANGE = AppWidgetUpdateService.class.getName() + ".STATE_CHANGE";

    /**
     * Int extra selecting the widget to update; onStartCommand only handles type 2 and finishes
     * any other request at once.
     */
    public static final String EXTRA_WIDGET_TYPE = AppWidgetUpdateService.class.getName() + ".WIDGET_TYPE";

    /**
     * Minimum gap between two refreshes, 15 minutes, compared against SystemClock.uptimeMillis.
     */
    private static final long UPDATE_INTERVAL_MS = 15 * 60 * 1000;

    private static final long LOCATION_TOTAL_TIMEOUT_MS = 30 * 1000;

    private static final long LOCATION_FIRST_TIMEOUT_MS = 3 * 1000;

    private static final long LOCATION_SECOND_TIMEOUT_MS = 10 * 1000;

    private static final long LOCATION_MIN_TIMEOUT_MS = 500;

    private static final int MAX_ITEMS = 10;

    private static final int MSG_REFRESH = 1;

    private static final int MSG_FINISH = 2;

    static final String TAG = AppWidgetUpdateService.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy; static so init can tell whether an instance exists
     * in this process.
     */
    private static boolean sRunning = false;

    /**
     * Most recent start id, passed to stopSelfResult when the last open request finishes.
     */
    private int mLastStartId = -1;

    /**
     * Start ids whose work has not finished yet; the service stops when this set becomes empty.
     */
    private final SparseBooleanArray mRunningIds = new SparseBooleanArray();

    /**
     * Worker thread and its handler are created lazily by the first refresh and reused by later
     * ones until onDestroy quits the looper.
     */
    HandlerThread mThread;

    Handler mWorkerHandler;

    private Handler mMainHandler;

    private Looper mHandlerLooper;

    /**
     * Refresh in progress, or null; cleared on the main thread when its finish message arrives.
     */
    ProductsUpdate mCurrentRefresh;

    AppWidgetItemPeer mItemPeer;

    ProductDao mProductPeer;

    FavoriteDao mFavoritePeer;

    private PersonalTopSellerDao mPersonalTopSellerPeer;

    /**
     * Check if service has been active and refresh item list
     * to remove leaked progress indicators.
     */
    public static void init(final Context context) {
        // Cleanup only runs while no service instance exists in this process, so the markers of a
        // live refresh are left alone.
        if (!sRunning) {
            stopLeakedProgress(context);
        }
    }

    /**
     * Stops this service.
     */
    public static void stop(final Context context) {
        final Intent intent = new Intent(context, AppWidgetUpdateService.class);
        context.stopService(intent);
    }

    /**
     * Check for markers of running refresh and remove them.
     * Items without a price get an empty price.
     */
    private static void stopLeakedProgress(final Context context) {
        // Reads every stored widget entry, repairs leftover progress state and writes back only
        // the changed entries.
        final AppWidgetItemPeer peer = new AppWidgetItemPeer(context);
        final List<ListEntry> items = peer.queryAll(null, true, null);
        final List<ListEntry> updated = new ArrayList<>();
        for (final ListEntry item : items) {
            boolean isUpdated = false;
            // A marked entry without a location was still waiting for a location lookup; unmarking
            // it drops its progress indicator.
            if (item.isMarked() && item.getLocation() == null) {
                item.unmark();
                isUpdated = true;
            }
            // A null price means the price request never finished, while a finished request
            // without a price stores the empty string.
            if (item.getPrice() == null) {
                item.setPrice("");
                isUpdated = true;
            }
            if (isUpdated) {
                updated.add(item);
            }
        }
        // The widget is reloaded only when at least one entry changed.
        if (!updated.isEmpty()) {
            peer.insertAll(updated);
            ProductsAppWidgetProvider.refreshProductsList(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service runs in the foreground with an ongoing sync
        // notification under id 5555.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(5555, buildForegroundNotification());
        }

        RenteroSdk.init(this);
        sRunning = true;
    }

    private Notification buildForegroundNotification() {
        NotificationCompat.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this));
        } else {
            b = new NotificationCompat.Builder(this);
        }

        b.setOngoing(true)
            .setContentTitle(getString(R.string.notification_sync_widget_title))
            .setContentText(getString(R.string.notification_download_resources_message))
            .setSmallIcon(R.drawable.sync_notification_anim)
            .setTicker(getString(R.string.notification_download_resources_title));

        return b.build();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Every start id is recorded before any branch, so each path below can release it through
        // finishRequest.
        mRunningIds.append(startId, true);
        mLastStartId = startId;
        super.onStartCommand(intent, flags, startId);

        final int type = intent.getIntExtra(EXTRA_WIDGET_TYPE, -1);
        if (type == 2) {
            final long uptime = MobileShopPrefs.getLong(this, MobileShopPrefKey.WIDGET_UPDATE_UPTIME, -1L);
            // Refreshes when no time is stored, when the stored uptime is ahead of the clock
            // (uptime restarts at boot), or when 15 minutes have passed. Example: stored 1,000,000
            // ms and now 1,500,000 ms gives 1,900,000, which is not below 1,500,000, so the
            // request just finishes.
            if (uptime < 0 || uptime > SystemClock.uptimeMillis()
                    || (uptime + UPDATE_INTERVAL_MS < SystemClock.uptimeMillis())) {
                MobileShopPrefs.putLong(this, MobileShopPrefKey.WIDGET_UPDATE_UPTIME, SystemClock.uptimeMillis());
                startProductsUpdate(startId);
            } else {
                finishRequest(startId);
            }
        } else {
            LogCat.e(TAG, "onStartCommand: unknown type: " + type);
            finishRequest(startId);
        }
        // A killed service is not restarted by the system; the next widget request starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        // Cancelling the running refresh leaves its markers in the database, so they are reset
        // right after.
        if (mCurrentRefresh != null) {
            mCurrentRefresh.cancel();
            mCurrentRefresh = null;
            stopLeakedProgress(this);
        }
        // Quitting the looper ends the worker thread; clearing the handler makes the next
        // startProductsUpdate build a new thread.
        if (mHandlerLooper != null) {
            mHandlerLooper.quit();
            mHandlerLooper = null;
            mWorkerHandler = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void startProductsUpdate(final int startId) {
        // A running refresh is cancelled, which releases its start id, and the new one reuses the
        // existing peers and worker thread; otherwise the peers and thread are created on first
        // use.
        if (mCurrentRefresh != null) {
            mCurrentRefresh.cancel();
        } else {
            if (mItemPeer == null) {
                mItemPeer = new AppWidgetItemPeer(this);
            }
            if (mFavoritePeer == null) {
                mFavoritePeer = new FavoriteDao(this, DatabaseProvider.getInstance(this));
            }
            if (mPersonalTopSellerPeer == null) {
                mPersonalTopSellerPeer = new PersonalTopSellerDao(this, DatabaseProvider.getInstance(this));
            }
            if (mProductPeer == null) {
                mProductPeer = new ProductDao(this, DatabaseProvider.getInstance(this));
            }

            if (mWorkerHandler == null) {
                mThread = new HandlerThread("WidgetUpdater");
                mThread.start();
                mHandlerLooper = mThread.getLooper();
                mWorkerHandler = new Handler(mHandlerLooper);
                mMainHandler = new MainHandler(this);
            }
        }
        // The new update is created, posted and stored on the main thread, where MainHandler also
        // reads and clears mCurrentRefresh.
        final ProductsUpdate refresh = new ProductsUpdate(this, startId);
        refresh.execute();
        mCurrentRefresh = refresh;
    }


    final void postRefresh(final Cancellable cancel) {
        // Called from the worker thread; the cancel token travels with the message so MainHandler
        // can drop it if this refresh was cancelled meanwhile.
        mMainHandler.obtainMessage(MSG_REFRESH, cancel).sendToTarget();
    }

    final void postFinish(final Cancellable cancel, final int startId, final int hasResult) {
        // arg1 carries the start id that MainHandler releases.
        mMainHandler.obtainMessage(MSG_FINISH, startId, hasResult, cancel).sendToTarget();
    }

    final void updateList() {
        ProductsAppWidgetProvider.refreshProductsList(this);

        final Intent intent = new Intent(ACTION_STATE_CHANGE);
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Example: with ids 3 and 4 open, finishing 3 leaves 4 and the service keeps running;
     * finishing 4 empties the set and stopSelfResult(4) stops it.
     */
    final void finishRequest(final int startId) {
        mRunningIds.delete(startId);
        if (mRunningIds.size() <= 0) {
            stopSelfResult(mLastStartId);
        }
    }

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service alive.
     */
    private static final class MainHandler extends Handler {

        private final WeakReference<AppWidgetUpdateService> mService;

        MainHandler(final AppWidgetUpdateService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void dispatchMessage(final Message msg) {
            final AppWidgetUpdateService service = mService.get();
            if (service == null) {
                LogCat.e(TAG, "dispatchMessage: service has been recycled, exit");
                return;
            }
            // Each message carries the CancelToken of the update that sent it; one without a token
            // is ignored.
            final CancelToken cancel = (CancelToken) msg.obj;
            if (cancel == null || cancel.isCancelled()) {
                // Messages of a cancelled update are ignored
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    service.updateList();
                    break;
                case MSG_FINISH:
                    // The finish message also reloads the list, then clears the current refresh
                    // and releases its start id.
                    service.updateList();
                    service.mCurrentRefresh = null;
                    service.finishRequest(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
