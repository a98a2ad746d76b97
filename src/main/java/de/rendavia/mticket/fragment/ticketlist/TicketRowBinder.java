/*
 * Fills one ticket list row from a BaseTicketMeta. createViewHolder looks up the row's child views
 * once, and bindTicketRow then sets click handlers, texts, colors and visibility from the ticket's
 * state and the active backend's settings. bindTicketRow builds one list of menu entries that
 * decides both whether a long click is handled and whether the bottom area acts as a button, and
 * it takes the status text and colors from getTicketStatusStyle. getNextRefreshDelay tells the
 * caller how long the "valid in" countdown text stays correct, and showTransferDialog is also
 * called by the row click listener.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketRowBinder {

    private static final String TAG = "y";

    private TicketRowBinder() {
    }

    /**
     * Does the view lookups once per row view, so bindTicketRow can be called again on the same
     * holder when the view is reused for another ticket.
     */
    public static TicketViewHolder createViewHolder(View baseView) {
        TicketViewHolder ticketViewHolder = new TicketViewHolder();
        ticketViewHolder.rootView = baseView;

        ticketViewHolder.titleView = baseView.findViewById(R.id.rentero_row_ticket_name);
        ticketViewHolder.subtitleView = baseView.findViewById(R.id.rentero_row_ticket_validity);
        ticketViewHolder.valueView = baseView.findViewById(R.id.rentero_row_ticket_nr);
        ticketViewHolder.descriptionView = baseView.findViewById(R.id.rentero_row_ticket_desc);

        ticketViewHolder.footerText = baseView.findViewById(R.id.rentero_row_ticket_status);
        ticketViewHolder.topContainer = baseView.findViewById(R.id.rentero_row_ticket_status_background);
        ticketViewHolder.bottomContainer = baseView.findViewById(R.id.rentero_ticket_row_status_icon_area);

        ticketViewHolder.stampView = baseView.findViewById(R.id.rentero_row_ticket_arrow);
        ticketViewHolder.dividerView = baseView.findViewById(R.id.rentero_ticket_row_progressbar);
        ticketViewHolder.footerView = baseView.findViewById(R.id.rentero_ticket_row_image_button);
        ticketViewHolder.overlayView = baseView.findViewById(R.id.rentero_list_row_ticket);

        ticketViewHolder.background = baseView.findViewById(R.id.bg);
        return ticketViewHolder;
    }

    public static void bindTicketRow(RenteroFragment fragment, TicketViewHolder viewHolder,
                                     BaseTicketMeta ticketMeta, String trackerViewKey) {

        // The fragment's context is used without a null check, so the fragment must be attached
        // while a row is bound.
        Context mContext = fragment.getContext();

        // A new listener is set on every bind, so a reused row always opens the ticket it now
        // shows, not the one it showed before.
        viewHolder.rootView.setOnClickListener(new TicketRowClickListener(mContext, ticketMeta, trackerViewKey));

        ArrayList dialogs = new ArrayList<>();
        // The show-ticket entry is added only for downloaded tickets and always goes first; the
        // size checks further down treat it alone as not enough for a menu.
        if (ticketMeta.isDownloaded()) {
            dialogs.add(new PurchaseDialogListener(
                    fragment.getText(R.string.rentero_btn_show_ticket),
                    fragment,
                    ticketMeta, trackerViewKey));
        }

        BackendManager.getActiveBackend();
        // The receipt entry needs both the backend switch and a ticket number, so a ticket with a
        // null number gets no receipt entry.
        if (BackendManager.getActiveBackend().isReceiptRequestEnabled() && ticketMeta.getTicketNumber() != null) {
            dialogs.add(new BuyDialogListener(
                    fragment.getText(R.string.rentero_btn_request_receipt),
                    ticketMeta, fragment));
        }

        BackendManager.getActiveBackend();
        if (BackendManager.getActiveBackend().isExtendedMenuEnabled()) {
            BackendManager.getActiveBackend();
        }

        // Tickets not assigned to this device get a transfer entry.
        if (!ticketMeta.isAssignedToDevice(fragment.getContext())) {
            dialogs.add(new InfoDialogListener(
                    fragment.getText(R.string.rentero_btn_transfer_ticket),
                    ticketMeta, fragment));
        }

        // A menu is offered only if it holds something besides the show-ticket entry: a downloaded
        // ticket with just that entry (size 1) gets no long click, while an undownloaded ticket
        // with only the transfer entry (size 1) does.
        if ((ticketMeta.isDownloaded() && dialogs.size() > 1) || (!ticketMeta.isDownloaded() && dialogs.size() > 0)) {
            viewHolder.rootView.setOnLongClickListener(new TicketLongClickListener(fragment, dialogs, ticketMeta));
        } else {
            // Clearing the listener matters for reused rows, which would otherwise keep the
            // long-click handler of the ticket bound before.
            viewHolder.rootView.setOnLongClickListener(null);
        }

        viewHolder.titleView.setText(ticketMeta.getName());


        // Placeholders hide the number view with GONE, freeing its space; real tickets show the
        // number, with the print-distribution label appended in parentheses when that string
        // resource is not empty.
        if (ticketMeta.isPlaceholder()) {
            viewHolder.valueView.setVisibility(View.GONE);
        } else {
            Context context = fragment.getContext();
            String ticketNr = ticketMeta.getTicketNumber();
            if (ticketMeta.isPrintDistribution() && context.getResources().getString(R.string.ticket_distribution_print).length() > 0) {
                ticketNr += " (" + context.getResources().getString(R.string.ticket_distribution_print) + ")";
            }
            viewHolder.valueView.setText(ticketNr);
            viewHolder.valueView.setVisibility(View.VISIBLE);
        }


        Context validityContext = fragment.getContext();
        String validityText;
        // TextUtils.isGraphic is true only if the text has at least one printable non-whitespace
        // character, so a blank validity text falls back to the formatted range.
        if (ticketMeta.getValidityText() != null && TextUtils.isGraphic(ticketMeta.getValidityText())) {
            validityText = ticketMeta.getValidityText() + " ";
        } else {
            // Each bound is formatted as day.month.two-digit-year hours:minutes in the device's
            // default time zone, reusing one Calendar for both, and passed with a trailing space
            // into the ticket_validity format string.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ticketMeta.getValidFrom());
            String validFrom = String.format("%td.%tm.%ty %tH:%tM", calendar, calendar, calendar, calendar,
                    calendar) + " ";
            calendar.setTimeInMillis(ticketMeta.getValidUntil());
            String validUntil = String.format("%td.%tm.%ty %tH:%tM", calendar, calendar, calendar, calendar,
                    calendar) + " ";
            validityText = String.format(validityContext.getResources().getString(R.string.ticket_validity),
                    validFrom, validUntil) + " ";
        }
        viewHolder.subtitleView.setText(validityText);

        // The status style carries two colors: colorAttr tints the row's status background here,
        // while the other theme color is already applied as a span on the status text.
        TicketStatusStyle statusStyle = getTicketStatusStyle(fragment.getContext(), viewHolder, ticketMeta);
        viewHolder.topContainer.setBackgroundColor(ViewUtils.getThemeColor(fragment.getContext(), statusStyle.colorAttr));
        viewHolder.footerText.setText(statusStyle.text);

        // INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift
        // between downloaded and undownloaded tickets.
        if (ticketMeta.isDownloaded()) {
            viewHolder.stampView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stampView.setVisibility(View.INVISIBLE);
        }

        if (ticketMeta.hasDescription()) {
            viewHolder.descriptionView.setText(ticketMeta.getDescription());
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }

        // While loading, the progress view replaces the menu button and the bottom area ignores
        // clicks; otherwise the same menu-size rule as for the long click applies, with
        // placeholders also excluded.
        if (ticketMeta.isLoading()) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.footerView.setVisibility(View.GONE);
            viewHolder.bottomContainer.setOnClickListener(null);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            if (!ticketMeta.isPlaceholder() &&
                    ((ticketMeta.isDownloaded() && dialogs.size() > 1) || (!ticketMeta.isDownloaded() && dialogs.size() > 0))) {
                TicketClickListener clickListener = new TicketClickListener(fragment, dialogs, ticketMeta);
                viewHolder.bottomContainer.setOnClickListener(clickListener);
                viewHolder.footerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomContainer.setOnClickListener(null);
                viewHolder.footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the status text and colors in a fixed priority: invalid at server time beats loading,
     * loading beats any download state, and only downloaded tickets reach the countdown to
     * validFrom. Besides returning the style, the load-failed branch also changes the footer
     * view's background drawable.
     */
    private static TicketStatusStyle getTicketStatusStyle(Context context, TicketViewHolder viewHolder,
                                                          BaseTicketMeta ticketMeta) {
        TicketStatusStyle statusStyle = new TicketStatusStyle();
        long serverTimeMillis = SyncState.getServerTimeMillis();
        CharSequence text;
        int colorAttr;
        int idxColor;
        if (ticketMeta.isInvalidAt(serverTimeMillis)) {
            text = context.getText(R.string.rentero_ticketstatus_invalid);
            colorAttr = R.attr.rentero_text_color_loading;
            idxColor = R.attr.rentero_text_color_ticket_list_disabled;
        } else if (ticketMeta.isLoading()) {
            text = context.getText(R.string.rentero_ticketstatus_loading);
            colorAttr = R.attr.rentero_text_color_loading;
            idxColor = R.attr.rentero_text_color_ticket_list_loading;
        } else if (!ticketMeta.isDownloaded()) {
            if (ticketMeta.isLoadFailed()) {
                text = context.getText(R.string.rentero_ticketstatus_load_error);
                colorAttr = R.attr.rentero_text_color_error;
                idxColor = R.attr.rentero_text_color_ticket_list_error;
                viewHolder.footerView.setBackgroundResource(R.drawable
                        .rentero_ic_action_overflow_light_horizontal_error);
            } else if (!ticketMeta.isAssignedToDevice(context)) {
                // Among tickets not on this device, hasDevice separates one assigned to another
                // device from one with no device; both use the wrong-device colors.
                if (ticketMeta.hasDevice()) {
                    text = context.getText(R.string.rentero_ticketstatus_wrong_device);
                    colorAttr = R.attr.rentero_text_color_wrong_device;
                    idxColor = R.attr.rentero_text_color_ticket_list_wrong_device;
                } else {
                    text = context.getText(R.string.rentero_ticketstatus_no_device);
                    colorAttr = R.attr.rentero_text_color_wrong_device;
                    idxColor = R.attr.rentero_text_color_ticket_list_wrong_device;
                }
            } else {
                text = context.getText(R.string.rentero_ticketstatus_not_yet_loaded);
                colorAttr = R.attr.rentero_text_color_loading;
                idxColor = R.attr.rentero_text_color_ticket_list_loading;
            }
        } else {
            long timeUntilValid = ticketMeta.getValidFrom() - serverTimeMillis;
            if (timeUntilValid > 0) {
                //Ticket is not yet valid
                String amount;
                // Thresholds are in milliseconds: one day (86400000), two days, one hour
                // (3600000), two hours and two minutes. Day and hour counts are rounded down, so 3
                // days 5 hours (277200000) shows 3 days, and 90 minutes (5400000) shows one hour.
                if (timeUntilValid >= 86400000L) {
                    if (timeUntilValid < 172800000L) {
                        amount = context.getString(R.string.rentero_ticketstatus_valid_in_one_day);
                    } else {
                        long days = timeUntilValid / 86400000L;
                        amount = context.getString(R.string.rentero_ticketstatus_valid_in_days, String.valueOf(days));
                    }
                } else if (timeUntilValid >= 3600000L) {
                    if (timeUntilValid < 7200000L) {
                        amount = context.getString(R.string.rentero_ticketstatus_valid_in_one_hour);
                    } else {
                        long hours = timeUntilValid / 3600000L;
                        amount = context.getString(R.string.rentero_ticketstatus_valid_in_hours, String.valueOf(hours));
                    }
                } else {
                    // Below two minutes the singular text is used, even for a few seconds; above
                    // that, 150000 ms (2.5 minutes) gives (150000 + 59999) / 60000 = 3 minutes.
                    if (timeUntilValid < 120000L) {
                        amount = context.getString(R.string.rentero_ticketstatus_validity_in_one_minute);
                    } else {
                        // minutes, rounded up
                        long amountMinutes = (timeUntilValid + 60000L - 1) / 60000L;
                        amount = context.getString(R.string.rentero_ticketstatus_validity_in_minutes, String.valueOf(amountMinutes));
                    }
                }
                text = context.getString(R.string.rentero_ticketstatus_valid_in, amount);
                colorAttr = R.attr.rentero_text_color_loading;
                idxColor = R.attr.rentero_text_color_ticket_list_loading;
            } else {
                text = context.getText(R.string.rentero_ticketstatus_valid);
                colorAttr = R.attr.rentero_text_color_success;
                idxColor = R.attr.rentero_text_color_ticket_list_success;
            }
        }
        // The span covers the whole text and uses the second theme color, so the status text and
        // its background are colored independently.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(ViewUtils.getThemeColor(context, idxColor)), 0, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusStyle.colorAttr = colorAttr;
        statusStyle.text = sb;
        return statusStyle;
    }


    /**
     * Returns how many milliseconds remain until the soonest countdown text changes, or -1 when no
     * ticket needs a refresh, which includes an empty list. Only downloaded tickets that are not
     * loading, not expired and whose validFrom is still ahead count.
     */
    public static long getNextRefreshDelay(List<BaseTicketMeta> ticketList) {
        long refreshDelay = -1;

        long currentTimeMillis = SyncState.getServerTimeMillis();
        for (BaseTicketMeta ticketMeta : ticketList) {
            if (!ticketMeta.isExpiredAt(currentTimeMillis) && !ticketMeta.isLoading() && ticketMeta.isDownloaded()) {
                long timeUntilValid = ticketMeta.getValidFrom() - currentTimeMillis;
                if (timeUntilValid > 0) {
                    // The interval matches the unit the status text shows, so the remainder is the
                    // time to the next whole unit: 3 h 20 min (12000000 ms) uses hours and gives
                    // 12000000 % 3600000 = 1200000, which is 20 minutes; an exact multiple yields
                    // 0.
                    long interval = 60000L;
                    if (timeUntilValid >= 86400000L) {
                        interval = 86400000L;
                    } else if (timeUntilValid >= 3600000L) {
                        interval = 3600000L;
                    }

                    timeUntilValid = timeUntilValid % interval;
                    // The first qualifying ticket sets the delay and later ones can only lower it,
                    // so the soonest change wins.
                    if (refreshDelay == -1 || timeUntilValid < refreshDelay) {
                        refreshDelay = timeUntilValid;
                    }
                }
            }
        }
        return refreshDelay;
    }

    /**
     * Used by the row click listener for tickets not assigned to this device; cancel has no
     * listener and just closes the dialog, while the positive button hands the ticket to
     * TicketDeleteListener.
     */
    static void showTransferDialog(Context context, BaseTicketMeta ticketMeta) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rentero_dialog_transfer_ticket_title);
        builder.setMessage(R.string.rentero_dialog_transfer_ticket_message);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.rentero_dialog_transfer_ticket_action_1,
                new TicketDeleteListener(context, ticketMeta));
        builder.show();
    }
}
