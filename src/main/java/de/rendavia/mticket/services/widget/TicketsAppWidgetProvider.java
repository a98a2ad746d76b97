/*
 * Ticket widget provider that handles a reload action, item clicks and the widget's lifecycle, and
 * builds its broadcast PendingIntents. onReceive initialises the SDK and, for the reload action,
 * refreshes tickets and starts a ticket sync; it then passes every intent, including reloads, to
 * the base provider. Item clicks carry EXTRA_TYPE and open either a ticket screen or the login
 * screen. The reload and update PendingIntents target this same class with their own actions and
 * request codes.
 */
package de.rendavia.mticket.services.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.RemoteViews;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rendavia.mticket.RenteroIntentBuilder;
import de.rendavia.mticket.ticket.RenteroTicketActivity;
import de.rentero.mobile.android.R;

/**
 * Defines the behavior of the "Tickets" {@link android.appwidget.AppWidgetProvider}.
 */
public class TicketsAppWidgetProvider extends BaseAppWidgetProvider {

    /**
     * Prefixed with the class name. The same string is set in createReloadPendingIntent and
     * matched in onReceive.
     */
    private static final String ACTION_RELOAD_TICKETS =
            TicketsAppWidgetProvider.class.getName() + ".ACTION_RELOAD_TICKETS";
    private static final String TAG = TicketsAppWidgetProvider.class.getSimpleName();

    /**
     * Update interval in milliseconds.
     */
    private static final long UPDATE_INTERVAL_MS = 60000;

    /**
     * Extra for the type of the clicked item.
     */
    public static final String EXTRA_TYPE = TicketsAppWidgetProvider.class.getName() + ".TYPE";

    /**
     * Extra for the ticket id to open.
     */
    public static final String EXTRA_TICKET_ID =
            TicketsAppWidgetProvider.class.getName() + ".TICKET_ID";

    /**
     * Item type to display the login.
     */
    public static final int ITEMTYPE_LOGIN = 1;
    /**
     * Item type to display a ticket.
     */
    public static final int ITEMTYPE_TICKET = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first on every broadcast, because a receiver can be the first component started in
        // the app's process.
        RenteroSdk.init(context);
        final String action = intent.getAction();

        if (ACTION_RELOAD_TICKETS.equals(action)) {
            updateTickets(context);
            RenteroSdk.startTicketSync(context, true, true, false);
        }

        // Reloads are not consumed here, so the base provider still sees every intent.
        super.onReceive(context, intent);
    }

    @Override
    protected void onUpdateList(Context context) {
        updateTickets(context);
    }

    @Override
    protected void onItemClick(Context context, Intent intent) {
        // The default of -1 matches neither item type, so an intent without the extra falls
        // through to the final return and opens nothing.
        int type = intent.getIntExtra(EXTRA_TYPE, -1);

        Intent openIntent;
        if (type == ITEMTYPE_TICKET) {
            final String ticketId = intent.getStringExtra(EXTRA_TICKET_ID);
            // A ticket click without an id is ignored rather than opening an empty ticket screen.
            if (ticketId == null) {
                return;
            }

            openIntent = new Intent(context, RenteroTicketActivity.class);
            openIntent.putExtra("ticket", ticketId);
        } else if (type == ITEMTYPE_LOGIN) {
            openIntent = new RenteroIntentBuilder().showLogin().createIntent(context);
        } else {
            return;
        }

        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP reuses an
        // existing instance of the target and closes any activities above it.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(openIntent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        updateTickets(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Scheduled updates are cancelled before the base class handles the last widget being
        // removed.
        removeUpdates(context);
        super.onDisabled(context);
    }

    @Override
    protected RemoteViews onCreateViews(Context context, ProductStore storeId) {
        final RemoteViews views = super.onCreateViews(context, storeId);

        // On API levels below 14 the empty view keeps whatever text the base layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            views.setTextViewText(R.id.rentero_tv_empty, context.getText(R.string.rentero_widget_empty_tickets));
        }

        return views;
    }

    @Override
    @NonNull
    protected PendingIntent createReloadPendingIntent(Context context) {
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and replaces its extras instead of
        // creating a second one.
        return createReloadPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void updateTickets(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BackendManager.getActiveBackend();
        }
    }

    private static void removeUpdates(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // FLAG_NO_CREATE only looks up a PendingIntent that already exists and yields null
            // when none exists, so nothing new is created just to be cancelled.
            final PendingIntent pendingTicket =
                    createUpdatePendingIntent(context, PendingIntent.FLAG_NO_CREATE);
            removeUpdates(context, pendingTicket);
        }
    }

    public static PendingIntent createReloadPendingIntent(Context context, int flags) {
        final Intent intent = new Intent(context, TicketsAppWidgetProvider.class);
        intent.setAction(ACTION_RELOAD_TICKETS);
        // The fixed request code and the action together identify this PendingIntent, so each call
        // with the same code finds the same one.
        return PendingIntent.getBroadcast(context, -531496959, intent, flags);
    }

    public static PendingIntent createUpdatePendingIntent(Context context, int flags) {
        final Intent intent = new Intent(context, TicketsAppWidgetProvider.class);
        intent.setAction(ACTION_UPDATE);
        // The request code differs from the reload one, which keeps the update PendingIntent
        // separate, as removeUpdates needs.
        return PendingIntent.getBroadcast(context, -531562495, intent, flags);
    }

    @Override
    public int getType() {
        return 1;
    }

}
