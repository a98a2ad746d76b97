/*
 * Shared logic for the ticket and product list widgets. It registers SDK and favorites listeners
 * once through init, reacts to system and own broadcasts, keeps one stored size record per widget
 * id, and builds the RemoteViews that bind each widget's list to AppWidgetListService. Subclasses
 * supply the widget type, the reload PendingIntent and the handlers for list refresh and item
 * clicks. Size changes are written through AppWidgetPeer and decide whether the views are rebuilt,
 * the list data is refreshed, or both. Delayed updates go through AlarmManager with PendingIntents
 * built by subclasses.
 */
package de.rendavia.mticket.services.widget;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rentero.mobile.android.R;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_UPDATE = BaseAppWidgetProvider.class.getName() + ".ACTION_REFRESH";

    public static final String ACTION_LIST_ITEM_CLICK = BaseAppWidgetProvider.class.getName() + ".ACTION_LIST_ITEM_CLICK";

    public static final int TYPE_TICKETS = 1;
    public static final int TYPE_PRODUCTS = 2;

    /**
     * Request-code bases. Each one is combined with a widget type by bitwise OR, so the tickets
     * and products widgets get distinct PendingIntents for the same purpose.
     */
    public static final int PI_BASE = 0xe0500000;
    public static final int PI_UPDATE = 0xe0510000;
    public static final int PI_LIST = 0xe0530000;
    public static final int PI_BTN_RELOAD = 0xe0520000;

    /**
     * Width threshold in dp below which the reload label is hidden. It equals the medium threshold
     * in BaseRemoteViewsFactory, so the label and the row layout switch at the same width.
     */
    public static final int WIDTH_MEDIUM_DP = 250;

    private static final String TAG = BaseAppWidgetProvider.class.getSimpleName();

    /**
     * Meant to run once per process. A second call would register another WidgetEventListener and
     * another favorites receiver, and each event would then be handled twice.
     */
    public static void init(Context context) {
        AppWidgetUpdateService.init(context);

        final WidgetEventListener listener = new WidgetEventListener(context);

        RenteroSdk.addSessionListener(listener);

        RenteroSdk.addBackendListener(listener);
        RenteroSdk.addPurchaseListener(listener);

        RenteroSdk.addTicketMetaListener(listener);
        RenteroSdk.addDownloadListener(listener);

        IntentFilter i = new IntentFilter();
        i.addAction(FavoriteDao.ACTION_CHANGED);

        // Favorite changes arrive only as local broadcasts, so LocalBroadcastReceiver is
        // registered here rather than in the manifest.
        LocalBroadcastManager.getInstance(context).registerReceiver(new LocalBroadcastReceiver(), i);
    }

    private AppWidgetPeer mAppWidgetPeer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialises the SDK before any action is handled, because each branch below and the
        // callbacks that super.onReceive dispatches call into it.
        RenteroSdk.init(context);

        // Custom and system actions are handled only from this API level up. super.onReceive still
        // runs on older levels, so the standard widget callbacks keep working there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String action = intent.getAction();

            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                MobileShopPrefs.remove(context, MobileShopPrefKey.WIDGET_UPDATE_UPTIME);
                // With forceReset false, updateProducts starts the update service only when
                // product widgets are placed and a backend is active.
                ProductsAppWidgetProvider.updateProducts(context, false);
                TicketsAppWidgetProvider.updateTickets(context);

            } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                // A sync is started only for a widget type that has at least one placed widget.
                // SyncState is marked before the matching SDK sync starts.
                int[] widgetIds = getWidgetIds(context, TicketsAppWidgetProvider.class);
                if (widgetIds.length > 0) {
                    SyncState.syncTickets(context);
                    RenteroSdk.startTicketSync(context, true, true, false);
                }

                widgetIds = getWidgetIds(context, ProductsAppWidgetProvider.class);
                if (widgetIds.length > 0) {
                    SyncState.syncManifest(context);
                    RenteroSdk.startManifestSync(context, true, false);
                }

            } else if (ACTION_UPDATE.equals(action)) {
                onUpdateList(context);

            } else if (ACTION_LIST_ITEM_CLICK.equals(action)) {
                onItemClick(context, intent);
            }
        }

        // AppWidgetProvider.onReceive dispatches the standard widget actions to onUpdate,
        // onDeleted, onEnabled, onDisabled and onAppWidgetOptionsChanged, so it must run after the
        // custom actions above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Implementation handles WidgetData management, creates the views, then updates
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    public void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Reached both from the system through onUpdate and directly from
        // WidgetEventListener.checkBackend, which uses a fresh provider instance for each call.
        AppWidgetPeer dao = getAppWidgetPeer(context);

        for (int appWidgetId : appWidgetIds) {
            ProductStore data = dao.queryById(appWidgetId);
            if (data == null) {
                // A widget with no stored record gets width and height -1, meaning unknown size.
                // In onCreateViews -1 keeps the full reload label, and getSizeMode(-1) returns
                // SIZE_LARGE.
                data = new ProductStore(appWidgetId, -1, -1, getType());
                dao.insert(data);
            }

            RemoteViews views = createViews(context, data);
            appWidgetManager.updateAppWidget(data.getWidgetId(), views);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        AppWidgetPeer dao = getAppWidgetPeer(context);
        // Records under the restored ids are dropped. The next update then finds no record and
        // inserts a fresh one with unknown size.
        dao.deleteByIds(newWidgetIds, true);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AppWidgetPeer dao = getAppWidgetPeer(context);
        dao.deleteByIds(appWidgetIds, false);
    }

    public abstract int getType();

    @NonNull
    protected abstract PendingIntent createReloadPendingIntent(Context context);

    protected abstract void onUpdateList(Context context);

    protected abstract void onItemClick(Context context, Intent intent);

    /**
     * Final, so the no-backend check cannot be skipped by a subclass. Subclasses customise the
     * views through onCreateViews.
     */
    public final RemoteViews createViews(Context context, ProductStore data) {
        // Without an active backend there is nothing to list.
        if (BackendManager.getActiveBackend() == null) {
            return new RemoteViews(context.getPackageName(), R.layout.rentero_widget_empty);
        }
        return onCreateViews(context, data);
    }

    /**
     * Create default RemoteViews here.
     * Can be overridden by further "onCreateViews"
     *
     * @param context
     * @param data
     * @return
     */
    protected RemoteViews onCreateViews(Context context, ProductStore data) {
        int widgetId = data.getWidgetId();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rentero_widget);
        // Specify the service to provide data for the collection widget; the widget id is embedded via the data.
        Intent service = new Intent();

        service.setClassName(context, AppWidgetListService.class.getName());

        service.putExtra(AppWidgetListService.EXTRA_WIDGET_ID, widgetId);
        // Intent equality ignores extras, so the widget id is also put into the data URI. Without
        // it, every widget would share one adapter intent and show the same list.
        service.setData(Uri.parse("content://widgets.example/widget/" + widgetId));
        views.setRemoteAdapter(R.id.rentero_listview, service);

        // Also set an empty view when no items have to be displayed:
        views.setEmptyView(R.id.rentero_listview, R.id.rentero_tv_empty);

        Intent onClick = new Intent(context, getClass());
        onClick.setAction(ACTION_LIST_ITEM_CLICK);

        // One template per widget type. Each list row supplies its own fill-in extras, which
        // onItemClick reads. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context,
                PI_LIST | getType(),
                onClick,
                PendingIntent.FLAG_UPDATE_CURRENT | 0x2);
        views.setPendingIntentTemplate(R.id.rentero_listview, pi);

        int width = data.getWidth();
        // Hide the reload text for narrow widgets: Only show icon
        if (width >= 0 && width < WIDTH_MEDIUM_DP) {
            views.setTextViewText(R.id.rentero_tv_reload, "");

        } else {
            views.setTextViewText(R.id.rentero_tv_reload, context.getText(R.string.rentero_widget_reload));
        }

        PendingIntent reloadPI = createReloadPendingIntent(context);
        // The text and the icon start the same reload action.
        views.setOnClickPendingIntent(R.id.rentero_tv_reload, reloadPI);
        views.setOnClickPendingIntent(R.id.rentero_img_reload, reloadPI);

        return views;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle widgetConfig) {
        int w = widgetConfig.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, -1);
        int h = widgetConfig.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, -1);

        // Does nothing when the options bundle lacks either maximum dimension.
        if (w == -1 || h == -1) {
            return;
        }

        AppWidgetPeer dao = getAppWidgetPeer(context);
        ProductStore appWidgetData = dao.queryById(appWidgetId);
        int oldW = -1;
        int oldH = -1;
        if (appWidgetData != null) {
            oldW = appWidgetData.getWidth();
            // oldH is read only when the width is unchanged and otherwise stays -1. The method
            // returns early only when both dimensions match the stored record.
            if (w == oldW) {
                oldH = appWidgetData.getHeight();
                if (h == oldH) {
                    // Nothing changed
                    return;
                }
            }
        }

        // Create/Update database entry
        if (appWidgetData == null) {
            appWidgetData = new ProductStore(appWidgetId, w, h, getType());

        } else {
            appWidgetData.setWidth(w);
            appWidgetData.setHeight(h);
        }
        // The same insert call writes both a newly created record and an updated one.
        dao.insert(appWidgetData);

        // New widget or the width crossed the medium threshold, so the reload label changes: trigger view update
        if (oldW < 0 ||
                (oldW < WIDTH_MEDIUM_DP) != (w < WIDTH_MEDIUM_DP)) {
            appWidgetManager.updateAppWidget(appWidgetId, createViews(context, appWidgetData));
        }

        // Separate from the view rebuild. It makes the list factory re-query the record and pick
        // row layouts for the new size mode.
        if (isSizeChangeRefreshNeeded(w, h, oldW, oldH)) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.rentero_listview);
        }
    }

    /**
     * Returns whether a size change needs the list data to be refreshed.
     */
    protected boolean isSizeChangeRefreshNeeded(int w, int h, int oldW, int oldH) {
        // Compares only the width-based size modes, so a height change alone never refreshes the
        // list unless a subclass overrides this. For example, widths 200 and 300 give SMALL and
        // MEDIUM, which triggers a refresh.
        return BaseRemoteViewsFactory.getSizeMode(w) != BaseRemoteViewsFactory.getSizeMode(oldW);
    }

    /**
     * Called from logic when some base data has changed. Notify whole collection of changes.
     *
     * @param context
     */
    public static void refreshList(Context context, Class<? extends BaseAppWidgetProvider> widgetClazz) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        int[] ids = mgr.getAppWidgetIds(new ComponentName(context, widgetClazz));
        refreshList(mgr, ids);
    }

    /**
     * @param appWidgetManager
     * @param appWidgetIds
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void refreshList(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Skipped below this API level and when no widgets are placed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && appWidgetIds.length > 0) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.rentero_listview);
        }
    }

    protected static void scheduleUpdate(Context context, long delayMillis, PendingIntent updatePI) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so the alarm fires once the device is next
        // awake. Setting the same PendingIntent again replaces its earlier alarm.
        mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, updatePI);
    }

    protected static void removeUpdates(Context context, PendingIntent updatePI) {
        // Null is expected when the caller looked up the PendingIntent with FLAG_NO_CREATE and
        // none existed, so there is nothing to cancel.
        if (updatePI != null) {
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.cancel(updatePI);
        }
    }

    protected static int[] getWidgetIds(Context context, Class<? extends BaseAppWidgetProvider> clazz) {
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        return awm.getAppWidgetIds(new ComponentName(context, clazz));
    }

    @NonNull
    private AppWidgetPeer getAppWidgetPeer(Context context) {
        // Created lazily and kept for the lifetime of this provider instance, so every callback on
        // that instance shares one peer.
        if (mAppWidgetPeer == null) {
            mAppWidgetPeer = new AppWidgetPeer(context);
        }
        return mAppWidgetPeer;
    }
}
