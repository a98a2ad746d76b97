/*
 * Supplies the rows of the tickets widget: up to MAX_ITEMS tickets whose validity begins no later
 * than one day after the current server time. When the user is logged out, a login row is placed
 * first. onDataSetChanged refreshes the status drawer, the ticket list and the login flag.
 * getCount and getViewAt both count that extra row, so a position is shifted by one before it
 * indexes the list. Each ticket row shows its time until start or its remaining time, together
 * with an image, and only viewable tickets carry a click intent.
 */
package de.rendavia.mticket.services.widget;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;
import android.widget.RemoteViews;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.SpanStyles;
import de.rendavia.mticket.model.listitem.ProductStore;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.overview.StatusCircleDrawer;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.ticketmeta.TicketMetaColumn;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rentero.mobile.android.R;

import java.util.Collections;
import java.util.List;

public class TicketsRemoteViewsFactory extends BaseRemoteViewsFactory {

    private final static String TAG = TicketsRemoteViewsFactory.class.getSimpleName();

    /**
     * The query receives this limit as a string.
     */
    public final static int MAX_ITEMS = 10;

    /**
     * Reused for every row and cleared before each use. Its contents are copied into a
     * SpannedString before being passed on, so the next row cannot change text already handed
     * over.
     */
    private final SpannableStringBuilder mSpanBuilder = new SpannableStringBuilder();

    private TicketMetaTable mTicketPeer;
    private List<BaseTicketMeta> mData;
    private boolean mLoginHint;
    /**
     * Created on the first refresh. After that only its large flag is switched, which is on when
     * the base size mode is 3 or more.
     */
    private StatusCircleDrawer mVisual;

    public TicketsRemoteViewsFactory(Context context, AppWidgetPeer peer, ProductStore storeId) {
        super(context, peer, storeId);

        mTicketPeer = new TicketMetaTable(mContext, DatabaseProvider.getInstance(mContext));
    }

    @Override
    public void onDataSetChanged() {
        super.onDataSetChanged();

        if (mVisual == null) {
            mVisual = new StatusCircleDrawer(mContext, mSizeMode >= 3);
        } else {
            mVisual.setLarge(mSizeMode >= 3);
        }

        mData = queryTickets(mContext, mTicketPeer);
        // Read on each refresh, so logging in or out takes effect the next time the data changes.
        mLoginHint = !MobileShopSession.isLoggedIn(mContext);
    }

    public static List<BaseTicketMeta> queryTickets(Context context, TicketMetaTable ticketPeer) {

        // Adds one day, 86,400,000 ms, to server time. For a server time T, tickets whose validity
        // begins at or before T + 86,400,000 are selected. The validity end is not filtered here.
        final long tomorrow = SyncState.getServerTimeMillis() + AlarmManager.INTERVAL_DAY;

        return ticketPeer.queryTickets(TicketMetaColumn.VALIDITY_BEGIN.columnName
                + " <= " + tomorrow, null, String.valueOf(MAX_ITEMS), null);
    }

    @Override
    public int getCount() {
        // getCount can run before any refresh. An empty list keeps the count and the later
        // indexing from hitting null.
        if (mData == null) {
            mData = Collections.emptyList();
        }

        int count = mData.size();
        if (mLoginHint) {
            count++; // Login Row
        }

        return count;
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type is needed because the login row uses its own layout, not the base
        // row.
        return super.getViewTypeCount() + 1  /*Login*/;
    }

    @TargetApi(11)
    @Override
    public RemoteViews getViewAt(int pos) {
        // With the login row present, position 0 becomes -1 and is the login row. Position 3 maps
        // to ticket index 2.
        if (mLoginHint) {
            pos--;
        }

        if (mLoginHint && pos == -1) {
            final RemoteViews row =
                    new RemoteViews(mContext.getPackageName(), R.layout.rentero_row_widget_login);

            final Intent fillInIntent = new Intent();
            fillInIntent.putExtra(TicketsAppWidgetProvider.EXTRA_TYPE,
                    TicketsAppWidgetProvider.ITEMTYPE_LOGIN);
            // Only the text view of the login row is clickable.
            row.setOnClickFillInIntent(R.id.tv_content, fillInIntent);

            return row;
        }

        final RemoteViews row = super.getViewAt(pos);

        final BaseTicketMeta ticketmeta = mData.get(pos);
        row.setTextViewText(R.id.tv_title, ticketmeta.getTitle());
        // Description and additional info are joined by a newline only when both exist. "Zone 1"
        // and "2 adults" give "Zone 1\n2 adults".
        if (ticketmeta.getDescription() == null && ticketmeta.getAdditionalInfo() == null) {
            row.setViewVisibility(R.id.tv_description, View.GONE);
        } else {
            final SpannableStringBuilder text = SpanStyles.clearText(mSpanBuilder);
            if (ticketmeta.getDescription() != null) {
                text.append(ticketmeta.getDescription());
            }
            if (ticketmeta.getAdditionalInfo() != null) {
                if (ticketmeta.getDescription() != null) {
                    text.append("\n");
                }
                text.append(ticketmeta.getAdditionalInfo());
            }

            text.setSpan(SPAN_DESC, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(mSpanTextDesc, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            row.setTextViewText(R.id.tv_description, new SpannedString(text));
            row.setViewVisibility(R.id.tv_description, View.VISIBLE);
        }

        final long now = SyncState.getServerTimeMillis();
        // A ticket that has not started yet shows the time until it begins. If it begins 90,000 ms
        // from now, the value passed is 90,000.
        if (ticketmeta.getValidityBegin() > now) {
            final long future = ticketmeta.getValidityBegin() - now;

            row.setTextViewText(R.id.tv_status, mVisual.formatRemaining(future, false));

            row.setImageViewResource(R.id.img_status, R.drawable.rentero_ic_future_ticket);
        } else {
            final long remaining = ticketmeta.getValidityEnd() - now;
            // The progress is the elapsed share of the validity period. With begin 0, end 1000 and
            // now 250, remaining is 750 and the progress is 1 - 750/1000 = 0.25. After the end,
            // remaining is negative and the progress exceeds 1.
            final float progress = 1f - ((float) remaining /
                    (ticketmeta.getValidityEnd() - ticketmeta.getValidityBegin()));
            BackendManager.getActiveBackend();

            row.setTextViewText(R.id.tv_status, mVisual.formatRemaining(remaining, true));

            row.setImageViewBitmap(R.id.img_status, mVisual.renderProgress(progress));
        }
        // Ticket rows always show the status image and never the buy button, which is the opposite
        // of product rows.
        row.setViewVisibility(R.id.img_status, View.VISIBLE);
        row.setViewVisibility(R.id.btn_buy, View.GONE);

        // Only viewable tickets get a fill-in intent with their id.
        if (ticketmeta.isViewable()) {
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtra(TicketsAppWidgetProvider.EXTRA_TYPE,
                    TicketsAppWidgetProvider.ITEMTYPE_TICKET);
            fillInIntent.putExtra(TicketsAppWidgetProvider.EXTRA_TICKET_ID, ticketmeta.getTicketId());
            row.setOnClickFillInIntent(R.id.rentero_widget_listrow, fillInIntent);
        }

        return row;
    }
}
