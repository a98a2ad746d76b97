package de.rendavia.mticket.facade;

import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.HttpErrorDialog;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.ExternalCustomTracker;
import de.rendavia.mticket.FragmentNavigator;
import de.rendavia.mticket.ProductSyncListener;
import de.rendavia.mticket.PurchaseListener;
import de.rendavia.mticket.ResultCallback;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.RenteroLibrary;
import de.rendavia.mticket.RenteroScreen;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;
import de.rendavia.mticket.buyticket.lists.ProductListPagerFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.p.invocation.InvocationTable;
import de.rendavia.mticket.resources.ResourceStore;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.fragment.customerdata.CustomerDataFragment;
import de.rendavia.mticket.fragment.dashboard.DashboardFragment;
import de.rendavia.mticket.fragment.login.SimpleLoginFragment;
import de.rendavia.mticket.fragment.passwordchange.PasswordChangeFragment;
import de.rendavia.mticket.fragment.receipt.ReceiptFragment;
import de.rendavia.mticket.fragment.ticketlist.TicketListPagerFragment;
import de.rendavia.mticket.imagecache.ImageCache;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketIdHolder;
import de.rendavia.mticket.options.InfoOptionFragment;
import de.rendavia.mticket.request.ticket.TicketRequest;
import de.rendavia.mticket.services.resources.ResourceService;
import de.rendavia.mticket.services.sync.manifest.ManifestSyncService;
import de.rendavia.mticket.services.sync.tickets.TicketDownloadService;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.services.widget.AppWidgetUpdateService;
import de.rendavia.mticket.services.widget.BaseAppWidgetProvider;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.sharedprefs.OnSessionChangedListener;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rentero.mobile.android.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Rentero SDK class which should be used by third parties to control the Rentero mTicket cycle.
 */
public class RenteroSdk
{

    /**
     * Shared as the log tag by AuthFailureListener and ErrorResponseListener in this package.
     */
    static final String logTag = "b";

    // intents stored by key, see getExtraIntent()
    private static final Bundle extras = new Bundle();

    /**
     * The listener sets are copy-on-write, so notification iterates a snapshot. A listener may add
     * or remove itself inside a callback without a ConcurrentModificationException, and equal
     * listeners are stored once.
     */
    static CopyOnWriteArraySet<AuthCallbacks> sessionListeners = new CopyOnWriteArraySet<>();

    static CopyOnWriteArraySet<DownloadListener> ticketListeners = new CopyOnWriteArraySet<>();

    static CopyOnWriteArraySet<ProductSyncListener> backendListeners = new CopyOnWriteArraySet<>();

    static CopyOnWriteArraySet<ResultCallback> syncErrorListeners = new CopyOnWriteArraySet<>();

    private static CopyOnWriteArraySet<PurchaseListener> purchaseListeners = new CopyOnWriteArraySet<>();

    /**
     * Debug flag, FOR INTERNAL USE ONLY.
     */
    public static boolean debugMode = false;

    static CopyOnWriteArraySet<TicketMetaDownloadListener> ticketMetaListeners = new CopyOnWriteArraySet<>();

    static CopyOnWriteArraySet<TicketDownloadListener> downloadListeners = new CopyOnWriteArraySet<>();

    /**
     * Filled by requestResource while ResourceService is working. It is a plain list, not a
     * copy-on-write set like the listeners.
     */
    static ArrayList<PendingResourceRequest> pendingCallbacks = new ArrayList<>();

    static boolean resumed = false;

    private static boolean loggedOutPending = false;

    /**
     * Set when a manifest sync could not be started.
     */
    static boolean syncFailed = false;

    /**
     * Null until init(Context) has run, so getRepository returns null before that.
     */
    private static InvocationTable repository;

    /**
     * Marker that prevents double initialisation in {@link #init(Context)}
     */
    private static boolean initialized = false;

    /**
     * Meant to be called by host app on onCreate()
     */
    public static void init(final Context application)
    {
        // After the flag is set, repeated calls do nothing. If a step before it throws, the flag
        // stays false and the next call starts over from the first step.
        if (!initialized)
        {
            // Every step uses the application context, so an Activity passed in is not held by the
            // SDK singletons set up here.
            SyncState.initServerTimeOffset(application.getApplicationContext());

            try
            {
                // Loads and initializes AsyncTask on the calling thread. A missing class is
                // ignored.
                Class.forName("android.os.AsyncTask");
            }
            catch (final ClassNotFoundException ignored)
            {
            }

            // CookieSyncManager requires createInstance before any later getInstance call.
            CookieSyncManager.createInstance(application.getApplicationContext());

            TrackerManager.init(application.getApplicationContext());

            // observe session changes
            MobileShopSession.addSessionListener(sessionChangedListener);

            BackendManager.init(application.getApplicationContext());

            // initialize image cache
            ImageCache.init(application.getApplicationContext());

            // register callback on resource loading
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(application.getApplicationContext());
            final IntentFilter filterBroadcastReceiver = new IntentFilter();
            filterBroadcastReceiver.addAction(ResourceService.ACTION_FINISHED);
            filterBroadcastReceiver.addAction(ResourceService.ACTION_FILE_LOADED);
            broadcastManager.registerReceiver(new ResourceLoadedReceiver(), filterBroadcastReceiver);

            // initialize rentero data repository
            repository = new InvocationTable(application.getApplicationContext(), DatabaseProvider.getInstance(new WeakReference<>(application.getApplicationContext()).get()));

            // Set before the widget and logout setup below. An exception in those steps does not
            // cause the earlier steps to run again.
            initialized = true;

            // Initialize installed Rentero Widgets
            BaseAppWidgetProvider.init(application.getApplicationContext());

            // Goes through addSessionListener, so it sits in sessionListeners next to the host
            // app's listeners and gets the same forwarded events.
            addSessionListener(new SessionLogoutListener(application.getApplicationContext()));
        }
    }

    /**
     * Static fields are initialized in textual order when the class loads, before any static
     * method runs. So this field is already non-null when init registers it.
     */
    private static OnSessionChangedListener sessionChangedListener = new SessionChangeForwarder();

    /**
     * A sync started again: the failure of an earlier start no longer counts.
     */
    static void resetSyncState()
    {
        syncFailed = false;
    }

    /**
     * The product sync has finished; the widgets show its products.
     */
    static void markSyncFinished()
    {
        syncFailed = false;
    }

    /**
     * Shows the error of a failed sync, if the sync was started from a screen that is still open.
     */
    static void handleSyncError(final Context context, final HttpResponseStatus status)
    {
        if (context instanceof Activity && !((Activity) context).isFinishing())
        {
            HttpErrorDialog.buildErrorDialog(context, status).show();
        }
    }

    /**
     * Opens Rentero activity with the specified parameters.
     *
     * @param origin the activity to start Rentero from
     * @return the request code used to start the activity, or 0 if origin already is a RenteroActivity
     */
    public static int openRentero(final Activity origin, final Bundle data)
    {
        // Writes into the caller's bundle. "origin" is overwritten on both paths.
        data.putString("origin", "timetable");

        // Already inside Rentero: the navigation happens in place, with no tab-enter handling and
        // no new activity.
        if (origin instanceof RenteroActivity)
        {
            dispatchAction((RenteroActivity) origin, data, false);
            return 0;
        }

        final Intent intent = new Intent(origin, RenteroActivity.class);
        intent.putExtra("de.rendavia.mticket.RenteroLibrary.DATA", data);
        // The same request code is returned so the caller can match it in onActivityResult.
        origin.startActivityForResult(intent, 8425);
        return 8425;
    }

    public static void dispatchAction(final RenteroActivity activity, final Bundle data, final boolean processTabEnter)
    {
        // May be null. In that case only the tab-enter screen, if requested, is shown.
        RenteroScreen enterAction = (RenteroScreen) data.getSerializable("de.rendavia.mticket.RenteroLibrary.ACTION");
        Backend active = BackendManager.getActiveBackend();

        if (processTabEnter)
        {
            RenteroScreen tabEnterAction = (RenteroScreen) data.getSerializable("de.rendavia.mticket.RenteroLibrary.TAB_ENTER_ACTION");

            // With no tab action, or the generic ENTER_TAB: backends supporting debug open the
            // dashboard, all others the ticket list. active must be non-null here.
            if (tabEnterAction == null || tabEnterAction == RenteroScreen.ENTER_TAB)
            {
                if (active.supportsDebug())
                {
                    tabEnterAction = RenteroScreen.SHOW_DASHBOARD;
                }
                else
                {
                    tabEnterAction = RenteroScreen.SHOW_TICKET_LIST_SCREEN;
                }
            }

            // An equal action is skipped here so the screen is not opened twice. If the actions
            // differ, both are forwarded, and enterAction ends up on top because each forward pops
            // to root first.
            if (tabEnterAction != enterAction)
            {
                forwardToFragment(activity, data, tabEnterAction);
            }
        }

        if (enterAction != null)
        {
            forwardToFragment(activity, data, enterAction);
        }
    }

    private static void forwardToFragment(final RenteroActivity activity, final Bundle data, RenteroScreen action)
    {
        final FragmentNavigator navigator = activity.getNavigator();
        // Every forward starts from the root, so only the last forwarded screen remains above it.
        navigator.popToRoot();

        // Callers pass a non-null action; switching on null would throw NullPointerException.
        switch (action)
        {
            case SHOW_PRODUCT_SCREEN:
                data.getParcelable("de.rendavia.mticket.RenteroLibrary.PRODUCT");
                BackendManager.getActiveBackend();
                navigator.addFragment(new ProductFragment(activity.getLauncherFragment()), data, ProductFragment.TAG);
                break;
            case SHOW_INFO_SCREEN:
                navigator.addFragment(new InfoOptionFragment(), data, InfoOptionFragment.TAG);
                break;
            case SHOW_LOGIN_SCREEN:
                navigator.addFragment(new SimpleLoginFragment(activity.getLauncherFragment()), data, SimpleLoginFragment.LOG_TAG);
                break;
            case SHOW_PERSONAL_DATA_SCREEN:
                navigator.addFragment(new CustomerDataFragment(), data, CustomerDataFragment.TAG);
                break;
            case SHOW_CHANGE_LOGIN_CREDENTIALS_SCREEN:
                navigator.addFragment(new PasswordChangeFragment(), data, PasswordChangeFragment.TAG);
                break;
            case SHOW_PRODCUT_LIST_SCREEN:
                BackendManager.getActiveBackend();
                // Backends supporting messages get the paged product list, the others the single
                // list.
                if (BackendManager.getActiveBackend().supportsMessages())
                {
                    navigator.addFragment(new ProductListPagerFragment(activity.getLauncherFragment()), data, ProductListPagerFragment.TAG);
                }
                else
                {
                    navigator.addFragment(new ProductListFragment(activity.getLauncherFragment()), data, ProductListFragment.TAG);
                }
                break;
            case SHOW_TICKET_LIST_SCREEN:
                navigator.addFragment(new TicketListPagerFragment(), data, TicketListPagerFragment.TAG);
                break;
            case SHOW_REQUEST_RECEIPT:
                // This screen is tagged by its simple class name instead of a TAG constant.
                navigator.addFragment(new ReceiptFragment(), data, ReceiptFragment.class.getSimpleName());
                break;
            case SHOW_DASHBOARD:
                navigator.addFragment(new DashboardFragment(activity.getLauncherFragment()), data, DashboardFragment.TAG);
                break;
            // Unknown actions are logged and then fall back to the ticket list.
            default:
                LogCat.e(RenteroLibrary.TAG, "forwardToFragment: unknown action: " + action);
                navigator.addFragment(new TicketListPagerFragment(), data, TicketListPagerFragment.TAG);
                break;
        }
    }

    public static InvocationTable getRepository()
    {
        return repository;
    }

    public static boolean isSyncFailed()
    {
        return syncFailed;
    }

    /**
     * Starts the widget update service, in the foreground on Android O and above unless the given context is a
     * service already running in the foreground.
     */
    public static void updateWidgets(Context context)
    {
        // Runs the idempotent SDK setup first, so this also works when no earlier init call has
        // happened.
        init(context);
        Intent intent = new Intent(context, AppWidgetUpdateService.class);
        intent.setAction(AppWidgetUpdateService.ACTION_UPDATE_WIDGET);
        // Widget type is passed as the fixed value 2.
        intent.putExtra(AppWidgetUpdateService.EXTRA_WIDGET_TYPE, 2);
        // From API 26 on, a background start needs startForegroundService, which obliges the
        // service to call startForeground. The check tests the calling context's own class, so an
        // Activity or Application context always takes the foreground path there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isServiceRunningInForeground(context, context.getClass()))
        {
            context.startForegroundService(intent);
            return;
        }
        context.startService(intent);
    }

    private static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass)
    {
        // Integer.MAX_VALUE lifts the result limit so no running service is missed. A match needs
        // both the class name and the foreground flag.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(info.service.getClassName()) && info.foreground)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a synchronization to retrieve the possible products per client. If the sync could not be started,
     * all sync error listeners are notified.
     *
     * @param application the application context
     * @return a value indicating if a sync could be started at all
     */
    public static boolean startManifestSync(Context application, boolean showProgress, boolean clearProductSession)
    {
        init(application);
        // The current locale string is passed along with the request.
        boolean started = ManifestSyncService.start(application,
                new ProductSyncReceiver(new Handler(), application, showProgress),
                clearProductSession,
                ResourceHelper.getLocaleString(application.getResources()).toString());
        // syncFailed only becomes true here; this method never resets it after a later successful
        // start.
        if (!started)
        {
            syncFailed = true;
            for (ResultCallback listener : syncErrorListeners)
            {
                listener.onFailure();
            }
        }
        return started;
    }

    /**
     * Adds a listener for ticket meta related events.
     *
     * @param listener to notify registered objects on
     * @return True, if listener was added. False, if listener param was null or could not be added
     */
    public static boolean addTicketMetaListener(TicketMetaDownloadListener listener)
    {
        // Null is rejected, so the returned false covers both null and an already registered
        // listener.
        return listener != null && ticketMetaListeners.add(listener);

    }

    /**
     * Removes a listener for ticket meta related events.
     *
     * @param listener to notify registered objects on
     * @return True, if listener was removed. False, if listener param was null or could not be removed
     */
    public static boolean removeTicketMetaListener(TicketMetaDownloadListener listener)
    {
        return ticketMetaListeners.remove(listener);
    }

    /**
     * Adds a listener for ticket download related events.
     *
     * @param listener to notify registered objects on
     * @return True, if listener was added. False, if listener param was null or could not be added
     */
    public static boolean addDownloadListener(TicketDownloadListener listener)
    {
        return listener != null && downloadListeners.add(listener);

    }

    /**
     * Removes a listener for ticket download related events.
     *
     * @param listener to notify registered objects on
     * @return True, if listener was removed. False, if listener param was null or could not be removed
     */
    public static boolean removeDownloadListener(TicketDownloadListener listener)
    {
        return downloadListeners.remove(listener);
    }

    /**
     * This method will add a session listener.
     * The provided class will be notified when the user logs in or out.
     *
     * @param listener The callback to notify when a session changes
     * @return True, when the listener was added to the registry. False if it was already registered or param is null
     */
    public static boolean addSessionListener(final AuthCallbacks listener)
    {
        return listener != null && sessionListeners.add(listener);
    }

    /**
     * This method will remove a registered session listener.
     */
    public static boolean removeSessionListener(final AuthCallbacks listener)
    {
        return sessionListeners.remove(listener);
    }

    /**
     * This method will add a backend listener.
     *
     * @param listener The callback to notify when a sync of a backend ends
     * @return True, when the listener was added to the registry. False if it was already registered or param is null
     */
    public static boolean addBackendListener(final ProductSyncListener listener)
    {
        return listener != null && backendListeners.add(listener);
    }

    /**
     * This method will remove a registered backend listener and return true if it was present in this registry before.
     */
    public static boolean removeBackendListener(final ProductSyncListener listener)
    {
        return backendListeners.remove(listener);
    }

    /**
     * This method will add a sync error listener.
     *
     * @param listener The callback to notify when a sync could not be started
     * @return True, when the listener was successfully attached, else false (if it already existed in registry)
     */
    public static boolean addSyncErrorListener(final ResultCallback listener)
    {
        // Returns false only for a listener that is already present.
        if (syncErrorListeners.add(listener))
        {
            return true;
        }

        return false;
    }

    /**
     * This method will remove a registered sync error listener and return true if it was present in this registry before.
     */
    public static boolean removeSyncErrorListener(final ResultCallback listener)
    {
        return syncErrorListeners.remove(listener);
    }

    /**
     * This method will add a listener for all purchase-related information like when it was finished.
     */
    public static boolean addPurchaseListener(final PurchaseListener listener)
    {
        return listener != null && purchaseListeners.add(listener);
    }

    /**
     * This method will remove a listener for all purchase-related information like when it was finished.
     */
    public static boolean removePurchaseListener(final PurchaseListener listener)
    {
        return purchaseListeners.remove(listener);
    }

    /**
     * This method will add a ticket listener.
     *
     * @param listener The callback to notify about ticket events
     * @return True, when the listener was added to the registry. False if it was already registered
     */
    public static boolean addTicketListener(final DownloadListener listener)
    {
        // Returns false only for a listener that is already present.
        return ticketListeners.add(listener);
    }

    /**
     * This method will remove a ticket listener.
     */
    public static boolean removeTicketListener(final DownloadListener listener)
    {
        boolean ret = ticketListeners.remove(listener);
        return ret;
    }

    /**
     * Will notify all registered listeners about a successful purchase.
     */
    public static void notifyPurchaseFinished()
    {
        for (PurchaseListener listener : purchaseListeners)
        {
            listener.onPurchaseFinished();
        }
    }

    /**
     * Will notify all registered listeners about a purchase interruption.
     */
    public static void notifyPurchaseInterrupted()
    {
        for (PurchaseListener listener : purchaseListeners)
        {
            listener.onPurchaseInterrupted();
        }
    }

    /**
     * Starts synchronization of all purchased tickets.
     *
     * @param application Application context
     * @return true if starting was successful, else false
     */
    public static boolean startTicketSync(final Context application, final boolean loadTickets, final boolean checkOnly, final boolean includeInvalid)
    {
        init(application);
        return TicketSyncService.start(application, new TicketSyncReceiver(new Handler(), application, loadTickets, checkOnly), includeInvalid);
    }

    /**
     * Start ticket download for all unsynced tickets
     */
    public static boolean startTicketDownload(final Context context)
    {
        init(context);
        return TicketDownloadService.start(context, new TicketDownloadReceiver(new Handler()));
    }

    /**
     * Starts the download of the tickets with the given ids.
     *
     * @param context Any context
     */
    public static boolean startTicketDownloadFor(Context context, ArrayList<String> ids)
    {
        init(context);
        return TicketDownloadService.start(context, new TicketDownloadReceiver(new Handler()), ids);
    }

    /**
     * This method will try to process transfering a ticket.
     */
    public static void downloadTicketMeta(final Context application, final BaseTicketMeta meta)
    {
        final Context context = application;

        // The context must be an Activity whose layout has both progress views. Otherwise the cast
        // or setText fails before any request is made.
        final RelativeLayout progressView = (RelativeLayout) ((Activity) context).findViewById(R.id.progressbar_horizontal);

        final TextView progressText = (TextView) ((Activity) context).findViewById(R.id.progressbar_text);
        progressText.setText(R.string.rentero_dialog_transfer_ticket_running_message);

        // Shown before the request. Each result path hides it again, but only while the Activity
        // is not finishing.
        progressView.setVisibility(View.VISIBLE);

        final TicketIdHolder request = new TicketIdHolder();
        // The purchase id of the meta serves as the ticket id of the request.
        request.setTicketId(meta.getPurchaseId());

        final TicketRequest ticketRequest = TicketRequest.create(context, request);

        final SimpleCallback responseCallback = new AuthFailureListener(context, progressView);
        final ResponseCallback errorListener = new ErrorResponseListener(context, progressView);

        // The same context goes in as both the request context and the one used for storage and
        // dialogs.
        new TicketMetaDownloader(context, responseCallback, errorListener, application, meta, progressView).execute(ticketRequest);
    }

    /**
     * Tries to open a resource by its name. If the resource service is currently working, the request is queued,
     * otherwise the stream is opened and passed to StreamCallback#onStreamReady(InputStream) right away.
     *
     * @param context Any context
     * @param key Is the key that the given resource holds (one of the manifest)
     */
    public static void requestResource(Context context, Object result, @NonNull String key, @NonNull StreamCallback callback)
    {
        // @NonNull is not checked at runtime, hence the explicit check.
        if (key == null)
        {
            throw new NullPointerException("key == null");
        }

        // While the service is working, the request waits in pendingCallbacks until a resource
        // with this key is delivered. Otherwise the callback runs synchronously on the calling
        // thread.
        if (ResourceService.isWorking())
        {
            pendingCallbacks.add(new PendingResource(key, result, callback));
        }
        else
        {
            InputStream input = openResourceStream(context, key);
            callback.onStreamReady(input);
        }
    }

    /**
     * Tries to open a raw resource stream by its name.
     *
     * @param context Any context
     * @param key     Is the key that the given resource holds (one of the manifest)
     * @return The input stream of the resource
     */
    public static InputStream openResourceStream(Context context, String key)
    {
        if (key == null)
        {
            throw new NullPointerException("key == null");
        }

        DatabaseProvider provider = DatabaseProvider.getInstance(context);
        Backend active = BackendManager.getActiveBackend();

        // The store is scoped by the active backend's name, so the same key can open different
        // data after a backend switch.
        ResourceStore store = new ResourceStore(context, provider, active.getName());
        InputStream input = store.openResource(key);

        return input;
    }

    public static void removePendingCallbacks(Object argument)
    {
        // Walks backwards so removing an element does not shift the indices still to be visited.
        // argument must be non-null; entries match by equals on their result.
        for (int i = pendingCallbacks.size() - 1; i >= 0; i--)
        {
            if (argument.equals(pendingCallbacks.get(i).getResult()))
            {
                pendingCallbacks.remove(i);
            }
        }
    }

    /**
     * Validates the given backend and rejects it, as this feature is disabled.
     *
     * @param backendName name of the backend that is rejected
     */
    public static void rejectDisabledBackend(String backendName)
    {
        // Never returns normally. A null or unknown name gives IllegalArgumentException; an
        // existing backend gives SecurityException.
        if (backendName == null)
        {
            throw new IllegalArgumentException("backendKey == null");
        }

        final Backend backend = BackendManager.getBackend(backendName);
        if (backend == null)
        {
            throw new IllegalArgumentException("Backend " + backendName + " does not exist");
        }

        BackendManager.getBackend(backendName);
        throw new SecurityException("Feature is disabled");
    }

    /**
     * Returns the stored JourneyPlanner intent for the active backend.
     *
     * @return intent for JourneyPlanner
     */
    public static Intent getJourneyPlannerIntent()
    {
        // For an active backend named "demo" the key is
        // "de.rendavia.mticket.RenteroLibrary.JOURNEYPLANNER.demo".
        return getExtraIntent("de.rendavia.mticket.RenteroLibrary.JOURNEYPLANNER." + BackendManager.getActiveBackend().getName());
    }

    /**
     * Returns the stored ProductList intent for the active backend.
     *
     * @return intent for ProductList
     */
    public static Intent getProductListIntent()
    {
        return getExtraIntent("de.rendavia.mticket.RenteroLibrary.PRODUCTLIST." + BackendManager.getActiveBackend().getName());
    }

    /**
     * Get an extra's intent data from bundle.
     *
     * @param backendKey the key of the stored intent
     * @return A data that is associated to the specified backendKey
     * @see #getJourneyPlannerIntent()
     */
    public static Intent getExtraIntent(String backendKey)
    {
        // Returns null when the key is absent.
        return extras.getParcelable(backendKey);
    }

    /**
     * @return extras-Bundle
     */
    public static Bundle getExtras()
    {
        // Returns the live bundle. Changes made by the caller are seen by getExtraIntent.
        return extras;
    }

    /**
     * Adds the entries of the given bundle to the extras-Bundle, keeping existing keys.
     *
     * @param bundleExtrasNew hold intent data
     */
    public static void mergeExtras(Bundle bundleExtrasNew)
    {
        Set<String> keySet = bundleExtrasNew.keySet();
        for (String key : keySet)
        {
            // The first stored value wins; a later merge never replaces a key. A value that is not
            // Parcelable reads back as null and is stored as null.
            if (!extras.containsKey(key))
            {
                extras.putParcelable(key, bundleExtrasNew.getParcelable(key));
            }
        }
    }

    /**
     * Adds a callback to define mapping information and value mappers for a specific backend.
     *
     * @param context    any Context (e.g. Application)
     * @param backendKey identifying the backend this callback applies to
     * @param callback   demanded as minimal interface for dynamic tracker mapping
     */
    public static void registerBackendCallback(Context context, String backendKey, ExternalCustomTracker callback)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context == null");
        }

        if (backendKey == null)
        {
            throw new IllegalArgumentException("backendKey == null");
        }

        // Only the tracker setup runs here, not the rest of init(Context).
        TrackerManager.init(context.getApplicationContext());
        Backend backend = BackendManager.getBackend(backendKey);

        if (backend == null)
        {
            throw new IllegalArgumentException("backend " + backendKey + " not found");
        }

        // Order of checks: arguments, then backend existence, then feature support. Registration
        // happens only after all of them pass.
        if (!backend.supportsCustomerFields())
        {
            throw new SecurityException("Feature is disabled");
        }

        TrackerManager.getInstance().registerTracker(backendKey, callback);
    }
}
