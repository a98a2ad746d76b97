/*
 * Shows the user's tickets and products in a list and keeps that list current from several
 * sources. reloadList has the adapter reload its tickets and repeats every minute while tickets
 * are shown. refreshData asks the SDK to update the widgets; it runs on resume when the last
 * widget update is stale and then every fifteen minutes. SDK download, purchase and session
 * listeners are registered between onAttach and onDetach, and a local broadcast receiver between
 * onResume and onPause, and most of these lead to reloadList. listView and adapter exist only
 * between onCreateView and onDestroyView, so scheduled work checks them for null.
 */
package de.rendavia.mticket.overview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.PurchaseListener;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.RenteroIntentBuilder;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.listitem.ListEntry;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.widget.AppWidgetUpdateService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.ticket.RenteroTicketActivity;
import de.rentero.mobile.android.R;

import java.util.List;

/**
 * Fragment showing a list of tickets and products.
 */
public class OverviewFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        PurchaseListener,
        TicketDownloadListener,
        TicketMetaDownloadListener,
        AuthCallbacks {

    private static final String TAG = "a";
    ListView listView;
    private TicketWidgetAdapter adapter;

    /**
     * The receiver and both tasks are single instances, so onPause and reloadList can remove
     * exactly the runnables they posted.
     */
    private final BroadcastReceiver stateReceiver = new StateChangeReceiver(this);

    private Runnable refreshTask = new PeriodicRefreshTask(this);

    private Runnable reloadTask = new ReloadTask(this);

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.rentero_fragment_overview_list, container, false);
        listView = (ListView) v.findViewById(R.id.listview);
        adapter = new TicketWidgetAdapter(getContext());
        listView.setAdapter(adapter);
        // With no rows, the list shows the empty view from the same layout.
        listView.setEmptyView(v.findViewById(R.id.empty));
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(AppWidgetUpdateService.ACTION_STATE_CHANGE);
        filter.addAction(FavoriteDao.ACTION_CHANGED);
        // Registered on every resume and unregistered on every pause, so broadcasts are handled
        // only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, filter);

        reloadList();

        long lastAutoUpdateUpTime;
        long timeToNextRefresh;

        // Refresh list periodically
        lastAutoUpdateUpTime = MobileShopPrefs
                .getLong(getContext(), MobileShopPrefKey.WIDGET_UPDATE_UPTIME, -1L);
        // The delay is based on uptime: fifteen minutes after the last widget update, minus the
        // time that has passed since then. Example: last update at uptime 1,000,000 ms and now
        // 1,300,000 gives 600,000 ms. Now 1,870,000 gives 30,000, which is under the 45-second
        // floor, so data is refreshed at once and the next refresh is a full fifteen minutes away.
        timeToNextRefresh = (lastAutoUpdateUpTime - SystemClock.uptimeMillis())
                + 900000L;
        if (lastAutoUpdateUpTime < 0 || timeToNextRefresh < 45000) {
            // Unknown last update time or next update within 45 seconds.
            refreshData();
            timeToNextRefresh = 900000L;
        }
        listView.postDelayed(refreshTask, timeToNextRefresh);
    }

    @Override
    public void onPause() {
        // The periodic refresh and the minute reload are stopped while paused; onResume schedules
        // them again.
        listView.removeCallbacks(refreshTask);
        listView.removeCallbacks(reloadTask);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
        super.onPause();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Listeners are tied to attachment, not to the view, so callbacks can arrive while
        // listView and adapter are null; reloadList and scheduleReload tolerate that.
        RenteroSdk.addDownloadListener(this);
        RenteroSdk.addTicketMetaListener(this);
        RenteroSdk.addPurchaseListener(this);
        RenteroSdk.addSessionListener(this);
    }

    @Override
    public void onDetach() {
        RenteroSdk.removeDownloadListener(this);
        RenteroSdk.removeTicketMetaListener(this);
        RenteroSdk.removePurchaseListener(this);
        RenteroSdk.removeSessionListener(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets scheduled tasks and late callbacks detect that the view is gone.
        listView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (adapter != null) {
            final Object item = adapter.getItem(position);
            // A ticket opens the ticket screen only if its template is stored, with the purchase
            // ID as the "ticket" extra; a ticket without a template ignores the tap.
            if (item instanceof BaseTicketMeta) {
                final BaseTicketMeta ticketMeta = (BaseTicketMeta) item;
                if (ticketMeta.hasTemplate()) {
                    final Intent i = new Intent(getContext(), RenteroTicketActivity.class);
                    i.putExtra("ticket", ticketMeta.getPurchaseId());
                    startActivity(i);
                }
            } else if (item instanceof ListEntry) {
                final ListEntry entry = (ListEntry) item;
                final RenteroIntentBuilder builder = new RenteroIntentBuilder();
                // Entries of type 2 open a product by ID and data; all other entries open their
                // product with the widget timetable origin.
                if (entry.getType() == 2) {
                    builder.showProductByNumber(entry.getId(), entry.getData());
                } else {
                    builder.showProductWithOrigin(entry.getObjectDescriptor(), null, "widget_timetable");
                }
                builder.start(getContext());
            }
        }
    }

    /**
     * Refresh data from the backend and update the list afterwards
     */
    final void refreshData() {
        // The root view is made visible first, even when the adapter is already gone.
        if (getView() != null) {
            final View view = getView();
            BackendManager.getActiveBackend();
            view.setVisibility(View.VISIBLE);
        }

        if (adapter == null) {
            return;
        }

        final Context context = getContext();
        // A null context means the fragment is no longer attached, so no widget update is
        // requested.
        if (context == null) {
            LogCat.e(TAG, "updateList: skipping update in background");
            return;
        }

        RenteroSdk.updateWidgets(context);
    }

    /**
     * Reloads the list without getting data from backend and schedules a new reload if the adapter has tickets
     */
    final void reloadList() {
        if (getView() != null) {
            final View view = getView();
            BackendManager.getActiveBackend();
            view.setVisibility(View.VISIBLE);
        }

        // Removing the pending reload first keeps at most one ReloadTask queued. It is reposted
        // only while the adapter has tickets, so an empty list ends the one-minute cycle.
        if (adapter != null) {
            adapter.reloadTickets();
            listView.removeCallbacks(reloadTask);
            if (adapter.hasTickets()) {
                // retry reload a minute later
                listView.postDelayed(reloadTask, 60 * 1000L);
            }
        }
    }

    /**
     * Posts a fresh reload to the list view's queue instead of reloading inside the callback; does
     * nothing if the view is gone.
     */
    private void scheduleReload() {
        if (listView != null) {
            listView.post(new DelayedReloadTask(this));
        }
    }

    @Override
    public void onTicketSyncFinished(final boolean successful) {
    }

    @Override
    public void onTicketSyncFailed(final HttpResponseStatus status) {
    }

    @Override
    public void onTicketMetaDownloadStarted(final int ticketMetaCount) {
    }

    @Override
    public void onTicketMetaDownloadFinished(final List<String> successfulPurchaseIds) {
        // A finished meta download, a finished ticket download and a finished purchase each reload
        // the list at once; the other callbacks do nothing here.
        reloadList();
    }

    @Override
    public void onTicketMetaDownloadStopped() {
    }

    @Override
    public void onTicketMetaDownloadFailed(final HttpResponseStatus status, final List<String> failedPurchaseIds) {
    }

    @Override
    public void onTicketDownloadStarted(final String purchaseId) {
    }

    @Override
    public void onTicketDownloadFinished(final String purchaseId) {
        reloadList();
    }

    @Override
    public void onTicketDownloadFailed(final String purchaseId, int ticketCount) {
    }

    @Override
    public void onAllTicketDownloadsFinished() {
    }

    @Override
    public void onPurchaseFinished() {
        reloadList();
    }

    @Override
    public void onPurchaseInterrupted() {
    }

    @Override
    public void onUserLoggedIn() {
        scheduleReload();
    }

    @Override
    public void onUserLoggedOut() {
        scheduleReload();
    }
}
