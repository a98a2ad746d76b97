/*
 * Single listener, registered once by BaseAppWidgetProvider.init, that turns SDK events into
 * widget updates. Purchase, ticket download, ticket metadata and login events ask the tickets
 * widget to update. Login, logout, product sync failure and interrupted purchases also check
 * whether the active backend changed since the last check. On such a change both widget types are
 * fully rebuilt. The last seen backend key is the only state kept between callbacks.
 */
package de.rendavia.mticket.services.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.ProductSyncListener;
import de.rendavia.mticket.PurchaseListener;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.request.HttpResponseStatus;

import java.util.List;

final class WidgetEventListener implements ProductSyncListener, PurchaseListener,
        TicketDownloadListener, TicketMetaDownloadListener, AuthCallbacks {
    private Context mContext;

    /**
     * Null until the first checkBackend call. That call only records the key, so no rebuild
     * happens on it.
     */
    private String mLastBackendKey = null;

    public WidgetEventListener(Context context) {
        mContext = context;
    }

    @Override
    public final void onAllTicketDownloadsFinished() {
    }

    @Override
    public final void onProductSyncFinished() {
    }

    @Override
    public final void onProductSyncFailed(int error) {
        checkBackend();
    }

    @Override
    public final void onPurchaseFinished() {
        // A finished purchase can add tickets, so the tickets widget is brought up to date.
        TicketsAppWidgetProvider.updateTickets(mContext);
    }

    @Override
    public final void onPurchaseInterrupted() {
        checkBackend();
    }

    @Override
    public final void onTicketDownloadFailed(String ticketId, int reason) {

    }

    @Override
    public final void onTicketDownloadFinished(String ticketId) {
        TicketsAppWidgetProvider.updateTickets(mContext);
    }

    @Override
    public final void onTicketDownloadStarted(String ticketId) {

    }

    @Override
    public final void onTicketMetaDownloadFailed(HttpResponseStatus responseStatus, List<String> ticketIds) {

    }

    @Override
    public final void onTicketMetaDownloadFinished(List<String> ticketIds) {
        TicketsAppWidgetProvider.updateTickets(mContext);
    }

    @Override
    public final void onTicketMetaDownloadStarted(int totalNumber) {

    }

    @Override
    public final void onTicketMetaDownloadStopped() {

    }

    @Override
    public final void onTicketSyncFailed(HttpResponseStatus responseStatus) {

    }

    @Override
    public final void onTicketSyncFinished(boolean needsDownloads) {

    }

    @Override
    public final void onUserLoggedIn() {
        // A login or logout changes which tickets belong to the user. It is then followed by a
        // backend check, because the active backend may also have changed.
        TicketsAppWidgetProvider.updateTickets(mContext);
        checkBackend();
    }

    @Override
    public final void onUserLoggedOut() {
        TicketsAppWidgetProvider.updateTickets(mContext);
        checkBackend();
    }

    private void checkBackend() {
        String backendKey = BackendManager.getActiveBackend().getKey();
        // Example: the first check sees key A and only stores it. A later check sees key B, so
        // both widget types are rebuilt and B is stored. Seeing A again does nothing.
        if (mLastBackendKey != null && !mLastBackendKey.equals(backendKey)) {
            AppWidgetManager awm = AppWidgetManager.getInstance(mContext);

            int[] ids = BaseAppWidgetProvider.getWidgetIds(mContext, ProductsAppWidgetProvider.class);
            if (ids != null) {
                // A fresh provider instance is used only to run update, which creates a record for
                // any widget without one and pushes newly built views for the current backend.
                new ProductsAppWidgetProvider().update(mContext, awm, ids);
            }

            ids = BaseAppWidgetProvider.getWidgetIds(mContext, TicketsAppWidgetProvider.class);
            if (ids != null) {
                new TicketsAppWidgetProvider().update(mContext, awm, ids);
            }
        }
        // Stored on every call, whether or not a rebuild happened.
        mLastBackendKey = backendKey;
    }
}
