/*
 * Clears locally cached user data in two phases. Cookies are deleted in onPreExecute on the UI
 * thread. doInBackground then stops ticket sync and download and clears the ticket table, the
 * personal top sellers and the active backend's credit rows. The context is taken from the
 * application context and held only through a weak reference.
 */
package de.rendavia.mticket.device;

import android.content.Context;
import android.os.AsyncTask;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.network.WebCookieManager;
import de.rendavia.mticket.p.credit.CreditTable;
import de.rendavia.mticket.productdb.PersonalTopSellerDao;
import de.rendavia.mticket.services.sync.tickets.TicketDownloadService;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.ticketmeta.TicketTable;

import java.lang.ref.WeakReference;

/**
 * Clears cookies, stored tickets, top sellers and credit data.
 */
public class CacheClearTask extends AsyncTask {

    private static final String TAG = "i";

    private WeakReference<Context> contextRef;

    public CacheClearTask(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        WebCookieManager.getInstance().deleteAllCookies(contextRef.get());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Stop sync
        TicketSyncService.stop(contextRef.get());

        // Stop downloadservice
        TicketDownloadService.stop(contextRef.get());

        // Delete bought (old) tickets
        final DatabaseProvider provider = DatabaseProvider.getInstance(contextRef.get());
        // Sync and download are stopped first, so they are asked to stop before the ticket table
        // is cleared.
        new TicketTable(contextRef.get(), provider).clear();

        // Delete top seller list
        new PersonalTopSellerDao(contextRef.get(), provider).clear();

        // Delete credit of the active backend
        final CreditTable creditTable = new CreditTable(contextRef.get(), provider, BackendManager.getActiveBackend().getName());
        creditTable.deleteAll(null, true);

        BackendManager.getActiveBackend();

        return null;
    }
}
