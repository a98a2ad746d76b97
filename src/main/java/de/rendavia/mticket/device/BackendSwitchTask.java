/*
 * Switches the app to another backend off the UI thread and decides whether the hosting activity
 * must restart. doInBackground compares the requested backend with the active one. On a change it
 * clears the selected category and stops widget updates. It then blocks until manifest sync,
 * ticket sync and ticket download report not running, wipes product and message stores and their
 * sync hashes, logs out remotely if logged in, and resets JSON defaults. The backend is saved and
 * reloaded as active whenever it is non-null. onPostExecute refreshes product widgets and, after a
 * switch, pauses the navigator and restarts the activity.
 */
package de.rendavia.mticket.device;

import android.os.AsyncTask;
import android.os.SystemClock;

import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.defaults2.JsonDefaults;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.services.sync.manifest.ManifestSyncService;
import de.rendavia.mticket.services.sync.tickets.TicketDownloadService;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.services.widget.AppWidgetUpdateService;
import de.rendavia.mticket.services.widget.ProductsAppWidgetProvider;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.p.store.MessageDao;
import de.rendavia.mticket.p.store.MessageHistoryDao;

/**
 * Handles tasks which need to be done when switching RenteRo Backend.
 */
public class BackendSwitchTask extends AsyncTask {

    private static final String TAG = "a";

    /**
     * Held strongly for the whole run, and used both as a Context in the background and for the
     * restart on the UI thread.
     */
    private RenteroActivity activity;


    public BackendSwitchTask(RenteroActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {

        LogCat.w(TAG, "Starting " + TAG);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given Backend arguments; the varargs array may be a plain Object[],
        // so only the first element is cast. With a null backend nothing is changed and false is
        // returned.
        final Backend backend = (Backend) params[0];
        boolean recreateActivity = false;

        if (backend != null) {
            final Backend activeBackend = BackendManager.getActiveBackend();

            // Only a backend unequal to the active one clears data; re-selecting the same backend
            // skips straight to saving it.
            if (!backend.equals(activeBackend)) { // Client changed?

                // Remove last selected product category
                MobileShopPrefs.remove(activity, MobileShopPrefKey.SELECTED_PRODUCT_CATEGORY_ID);

                // Stop all widget updates
                AppWidgetUpdateService.stop(activity);

                // Wait for product sync ...
                while (ManifestSyncService.isRunning(activity)) {

                    // Each loop polls every 250 ms with no time limit, and the three waits run one
                    // after another. The clearing below therefore starts only after each service
                    // has reported that it is not running.
                    LogCat.i(TAG, ManifestSyncService.TAG + " is still running");
                    // Wait for thread to finish
                    SystemClock.sleep(250);
                }

                // ... and ticket sync
                while (TicketSyncService.isRunning(activity)) {
                    LogCat.i(TAG, TicketSyncService.TAG + " is still running");
                    // Wait for thread to finish
                    SystemClock.sleep(250);
                }

                while (TicketDownloadService.isRunning(activity)) {
                    LogCat.i(TAG, TicketDownloadService.TAG + " is running");
                    // Wait for thread to finish
                    SystemClock.sleep(250);
                }

                //Clear all DAOs
                final DatabaseProvider provider = DatabaseProvider.getInstance(activity);
                new ProductDao(activity, provider).clear();

                // The last sync time and product hashes are removed along with the cleared product
                // table, so no stored sync state from the previous backend remains.
                MobileShopPrefs.remove(activity, MobileShopPrefKey.LAST_MANIFEST_SYNC);
                MobileShopPrefs.remove(activity, MobileShopPrefKey.PRODUCT_HASH);
                MobileShopPrefs.remove(activity, MobileShopPrefKey.PRODUCT_PRESETS_HASH);
                new MessageDao(activity, provider).clear();
                new MessageHistoryDao(activity, provider).clear();
                MobileShopPrefs.remove(activity, MobileShopPrefKey.MESSAGES_HASH);

                // Remote logout is attempted only while a session is logged in.
                if (MobileShopSession.isLoggedIn(activity)) {
                    MobileShopSession.logoutRemote(activity);
                }

                JsonDefaults.reset();
                recreateActivity = true;
            }
            // Saving and reloading happen for any non-null backend, even an unchanged one.
            BackendManager.saveActiveBackend(activity, backend);
            BackendManager.loadActiveBackend(activity);

        }
        // True only when the backend changed and the stores were cleared; onPostExecute unboxes
        // this value.
        return recreateActivity;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast depends on doInBackground returning a Boolean on every path, which it does.
        final boolean recreateActivity = (Boolean) o;
        ProductsAppWidgetProvider.updateProducts(activity, false);
        if (recreateActivity) {

            LogCat.w(TAG, "recreateActivity now");
            activity.getNavigator().setPaused(true);
            activity.restartActivity();
        }

    }
}
