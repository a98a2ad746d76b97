/*
 * Feeds a list of widget rows from two sources: valid ticket metas read from the ticket table and
 * widget entries queried through AppWidgetItemPeer. reloadTickets replaces both lists and notifies
 * observers; getCount, getItem and getView then treat them as one sequence, with tickets first,
 * capped at ten rows. getView reuses rows through a TicketViewHolder stored in the view tag. A
 * ticket row gets its description, a status text and a progress pie from StatusCircleDrawer,
 * measured against SyncState's server time. An entry row gets a subtitle, a location parsed from
 * JSON, a price or a progress indicator, and a buy button.
 */
package de.rendavia.mticket.overview;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.SpanStyles;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.listitem.ListEntry;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.services.widget.AppWidgetItemPeer;
import de.rendavia.mticket.services.widget.BaseRemoteViewsFactory;
import de.rentero.mobile.android.R;

import java.util.Collections;
import java.util.List;

public class TicketWidgetAdapter extends BaseAdapter {

    private static final String TAG = "f";

    /**
     * Supplies the widget entries that follow the tickets in the row order.
     */
    private final AppWidgetItemPeer appWidgetItemPeer;
    private final TicketMetaTable ticketStore;

    /**
     * Both lists start as empty immutable lists, so counting and lookup work before the first
     * reload; they are only replaced, never modified in place.
     */
    private List<BaseTicketMeta> tickets = Collections.emptyList();
    private List<ListEntry> ticketItems = Collections.emptyList();
    private final StatusCircleDrawer statusDrawer;
    /**
     * A single span instance is attached to the description and location text of every row.
     */
    private ForegroundColorSpan descriptionColorSpan;
    /**
     * One builder is reused for the description of every ticket row instead of allocating a new
     * one per bind.
     */
    private final SpannableStringBuilder descriptionBuilder =
            new SpannableStringBuilder();
    private final Context context;

    public TicketWidgetAdapter(Context context) {
        this.context = context;
        this.appWidgetItemPeer = new AppWidgetItemPeer(context);
        this.ticketStore = new TicketMetaTable(context, DatabaseProvider.getInstance(context));
        this.statusDrawer = new StatusCircleDrawer(context, true);
        int rentero_text_color_description = ViewUtils.resolveThemeColor(context, R.attr.rentero_text_color_description);
        this.descriptionColorSpan = new ForegroundColorSpan(rentero_text_color_description);
    }

    /**
     * Unlike reloadTickets, this does not notify observers, so shown rows change only on the next
     * notification.
     */
    public final void clear() {
        BackendManager.getActiveBackend();
        this.tickets = Collections.emptyList();
        this.ticketItems = Collections.emptyList();
    }

    /**
     * Loads the valid tickets of the active backend and the stored widget entries (by position).
     */
    public final void reloadTickets() {
        // Both lists are replaced before notifyDataSetChanged so observers never see one list
        // updated without the other.
        this.tickets = ticketStore.getValidTicketMetas();
        this.ticketItems = appWidgetItemPeer.queryAll(null, true, "position ASC");
        notifyDataSetChanged();
    }

    /**
     * Looks only at ticket metas; widget entries alone still count as no tickets.
     */
    public final boolean hasTickets() {
        return !this.tickets.isEmpty();
    }

    @Override
    public int getCount() {
        // Caps the row count at 10: 7 tickets and 5 entries give 10, so the last two entries are
        // never requested.
        return Math.min(10, this.tickets.size() + this.ticketItems.size());
    }

    // Tickets come first, followed by the list entries.
    @Override
    public Object getItem(int position) {
        // With 3 tickets, position 4 maps to ticketItems.get(1).
        return position < this.tickets.size() ? this.tickets.get(position) :
                this.ticketItems.get(position - this.tickets.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can refer to a different item after a reload.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TicketViewHolder ticketViewHolder = null;
        // A recycled view is reused only if its tag holds a TicketViewHolder; a null view or a
        // foreign tag leads to a fresh inflation.
        Object tag = view == null ? null : view.getTag();
        if (!(tag instanceof TicketViewHolder)) {
            view = LayoutInflater.from(this.context).
                    inflate(R.layout.rentero_row_widget, viewGroup, false);
            ticketViewHolder = new TicketViewHolder(this, view);
            view.setTag(ticketViewHolder);
        } else {
            ticketViewHolder = (TicketViewHolder) tag;
        }
        Object item = getItem(position);
        if (item instanceof BaseTicketMeta) {
            BaseTicketMeta baseTicketMeta = (BaseTicketMeta) item;
            ticketViewHolder.titleView.setText(baseTicketMeta.getTitle());
            // The description line is hidden only when both the description and the validity
            // string are null.
            if (baseTicketMeta.getDescription() == null && baseTicketMeta.getValidDatetimeString() == null) {
                ticketViewHolder.descriptionView.setVisibility(View.GONE);
            } else {
                // The builder returned by SpanStyles.clearText receives the description and the
                // validity text, with a newline between them only when both exist.
                SpannableStringBuilder spannableStringBuilder = SpanStyles.clearText(descriptionBuilder);
                if (baseTicketMeta.getDescription() != null)
                    spannableStringBuilder.append(baseTicketMeta.getDescription());
                if (baseTicketMeta.getValidDatetimeString() != null) {
                    if (baseTicketMeta.getDescription() != null)
                        spannableStringBuilder.append("\n");
                    spannableStringBuilder.append(baseTicketMeta.getValidDatetimeString());
                }
                // Both spans cover the whole text.
                spannableStringBuilder.setSpan(BaseRemoteViewsFactory.SPAN_DESC, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(descriptionColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ticketViewHolder.descriptionView.setText(spannableStringBuilder);
                ticketViewHolder.descriptionView.setVisibility(View.VISIBLE);
            }
            // Times are compared with SyncState.getServerTimeMillis();
            // BaseHttpRequest.trackResponse is what passes SyncState a new server time offset
            // after each response.
            long serverTimeMillis = SyncState.getServerTimeMillis();
            // A ticket that is not valid yet shows a waiting text and a fixed icon instead of a
            // pie.
            if (baseTicketMeta.getValidityBeginTime() > serverTimeMillis) {
                long millisUntilValid = baseTicketMeta.getValidityBeginTime() - serverTimeMillis;
                ticketViewHolder.statusView.setText(this.statusDrawer.formatRemaining(millisUntilValid, false));
                ticketViewHolder.statusImage.setImageResource(R.drawable.rentero_ic_future_ticket);
            } else {
                long remainingMillis = baseTicketMeta.getEffectiveValidityEndTime() - serverTimeMillis;
                // Begin 0, end 3600000 and now 2700000 give 900000 ms remaining and a fraction of
                // 0.25, so the pie gets progress 0.75: the medium color and a 270-degree wedge.
                float remainingFraction = ((float) remainingMillis) / ((float) (baseTicketMeta.getEffectiveValidityEndTime() - baseTicketMeta.getValidityBeginTime()));
                ticketViewHolder.statusView.setText(this.statusDrawer.formatRemaining(remainingMillis, true));
                // After the end, remaining time is negative, so progress exceeds 1 and picks the
                // expired color, while the text becomes the invalid string.
                ticketViewHolder.statusImage.setImageBitmap(this.statusDrawer.renderProgress(1.0f - remainingFraction));
            }
            // The status image and buy button swap between ticket rows and entry rows.
            ticketViewHolder.statusImage.setVisibility(View.VISIBLE);
            ticketViewHolder.buyButton.setVisibility(View.GONE);
            ticketViewHolder.statusView.setVisibility(View.VISIBLE);
            ticketViewHolder.progressStatus.setVisibility(View.GONE);
            ticketViewHolder.locationView.setVisibility(View.GONE);
            // Every visibility is set on each bind because one recycled row can alternate between
            // ticket and entry content.
            ticketViewHolder.progressLocation.setVisibility(View.GONE);
        } else if (item instanceof ListEntry) {
            ListEntry listEntry = (ListEntry) item;
            ticketViewHolder.titleView.setText(listEntry.getTitle());
            CharSequence subtitle = listEntry.getSubtitle();
            if (subtitle != null) {
                SpannableString spannableString = new SpannableString(subtitle);
                spannableString.setSpan(BaseRemoteViewsFactory.SPAN_DESC, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(this.descriptionColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ticketViewHolder.descriptionView.setText(spannableString);
                ticketViewHolder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                ticketViewHolder.descriptionView.setVisibility(View.GONE);
            }
            // Location handling applies only when bit value 2 is set in the entry state; a parse
            // failure or a null result shows the location progress view instead of text.
            if ((listEntry.getState() & 2) != 0) {
                BaseLocation fromJson;
                try {
                    fromJson = GsonProvider.getGson().fromJson(listEntry.getLocation(), BaseLocation.class);
                } catch (JsonParseException e) {
                    LogCat.stackTrace(TAG, e);
                    fromJson = null;
                }
                if (fromJson != null) {
                    SpannableString locationText = new SpannableString(fromJson.getDisplayName());
                    locationText.setSpan(BaseRemoteViewsFactory.SPAN_DESC, 0, locationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    locationText.setSpan(this.descriptionColorSpan, 0, locationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ticketViewHolder.locationView.setText(locationText);
                    ticketViewHolder.locationView.setVisibility(View.VISIBLE);
                    ticketViewHolder.progressLocation.setVisibility(View.GONE);
                } else {
                    ticketViewHolder.locationView.setVisibility(View.GONE);
                    ticketViewHolder.progressLocation.setVisibility(View.VISIBLE);
                }
            } else {
                ticketViewHolder.progressLocation.setVisibility(View.GONE);
                ticketViewHolder.locationView.setVisibility(View.GONE);
            }
            // A price fills the status text; without one the text is cleared and the status
            // progress view is shown in its place.
            String price = listEntry.getPrice();
            if (price != null) {
                ticketViewHolder.statusView.setText(price);
                ticketViewHolder.statusView.setVisibility(View.VISIBLE);
                ticketViewHolder.progressStatus.setVisibility(View.GONE);
            } else {
                ticketViewHolder.statusView.setText(null);
                ticketViewHolder.statusView.setVisibility(View.GONE);
                ticketViewHolder.progressStatus.setVisibility(View.VISIBLE);
            }
            ticketViewHolder.statusImage.setVisibility(View.GONE);
            ticketViewHolder.buyButton.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
