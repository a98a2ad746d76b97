package de.rendavia.mticket.ticket;

import android.content.Context;
import android.view.Gravity;

import de.rendavia.mticket.common.AnalyticsReporter;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.ViewUtils;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.ticket.AnalogClockElement;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.ColorElement;
import de.rendavia.mticket.model.ticket.HeaderConfig;
import de.rendavia.mticket.model.ticket.ImageElement;
import de.rendavia.mticket.model.ticket.InheritElement;
import de.rendavia.mticket.model.ticket.TextElement;
import de.rendavia.mticket.model.ticket.TicketHeaderSet;
import de.rendavia.mticket.model.ticket.TicketTemplate;
import de.rentero.mobile.android.R;

/**
 * Resolves the header configuration of a ticket from the header set of its TicketTemplate
 * and the ticket's current validity, falling back to a default header if the template
 * has no header set.
 */
public class TicketHeaderResolver {

    private static final String TAG = "e";

    private Context context;
    private BaseTicketMeta ticketMeta;
    private TicketTemplate ticketTemplate;

    public TicketHeaderResolver(Context context, BaseTicketMeta ticketMeta, TicketTemplate ticketTemplate) {
        this.context = context;
        this.ticketMeta = ticketMeta;
        this.ticketTemplate = ticketTemplate;
    }

    /**
     * Resolves the header configuration for the current validity state of the ticket.
     * If the template has no header set, the failure is logged and reported and a
     * fallback header set is used.
     *
     * @return The header configuration for the current validity state.
     */
    public final HeaderConfig getTicketHeader() {
        // Each call rebuilds the fallback set, and each call logs and reports the failure again
        // while the template lacks a header set.
        TicketHeaderSet headerConfig = null;

        if (ticketTemplate == null || ticketTemplate.getContent() == null || ticketTemplate.getContent().getHeaderSet() == null
                || ticketTemplate.getContent().getHeaderSet().isEmpty()) {

            // The purchase id is read here, so ticketMeta must not be null even when the template
            // is.
            String failureMessage = "TicketHeader for Ticket "
                    + ticketMeta.getPurchaseId() + " is null or empty. Using fallback header";

            LogCat.e(TAG, "getTicketHeader(): " + failureMessage);

            // Track the failure case
            LogEntry entry = AnalyticsReporter.createDisplayFailureEvent(ticketMeta.getPurchaseId(), failureMessage);
            AnalyticsReporter.report(context, entry);

            // Build a fallback header from the title and description of the ticket.

            final String backgroundColor = getResourceString(R.attr.rentero_actionbar_background);
            final String textColor = getResourceString(R.attr.rentero_actionbar_text);

            headerConfig = new TicketHeaderSet();

            HeaderConfig defaultHeaderConfig = new HeaderConfig();

            ColorElement backgroundConfig = new ColorElement();
            backgroundConfig.setColor(backgroundColor);
            defaultHeaderConfig.setBackground(backgroundConfig);

            // In the fallback header the title goes in the top area in bold, the description on a
            // single line below, and a white analog clock on the right.
            TextElement leftConfig = new TextElement();
            leftConfig.setText(ticketMeta.getTitle());
            leftConfig.setColor(textColor);
            leftConfig.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            leftConfig.setBold(true);
            defaultHeaderConfig.setTop(leftConfig);

            TextElement bottomConfig = new TextElement();
            bottomConfig.setText(ticketMeta.getDescription());
            bottomConfig.setColor(textColor);
            bottomConfig.setGravity(Gravity.CENTER_VERTICAL);
            bottomConfig.setBold(false);
            bottomConfig.setSingleLine();
            defaultHeaderConfig.setBottom(bottomConfig);

            AnalogClockElement rightConfig = new AnalogClockElement();
            rightConfig.setColor("#FFFFFF");
            defaultHeaderConfig.setRight(rightConfig);

            // The logo appears on the left only when the template params contain a "logo" entry.
            if (ticketTemplate != null && ticketTemplate.getContent() != null
                    && ticketTemplate.getContent().getParams().containsKey("logo")) {
                ImageElement logoImageConfig = new ImageElement();
                logoImageConfig.setImageId("logo");
                defaultHeaderConfig.setLeft(logoImageConfig);
            }

            headerConfig.setDefaultHeader(defaultHeaderConfig);

            // The invalid header shows the clock in red.
            HeaderConfig invalidHeaderConfig = new HeaderConfig();

            AnalogClockElement invalidclockConfig = new AnalogClockElement();
            invalidclockConfig.setColor("#FF0000");
            invalidHeaderConfig.setRight(invalidclockConfig);
            headerConfig.setInvalidHeader(invalidHeaderConfig);

            // The empty header hides the clock element.
            HeaderConfig emptyHeaderConfig = new HeaderConfig();
            // The empty header leaves the right slot null, and that null is kept by mergeHeaders
            // instead of being inherited.
            emptyHeaderConfig.setRight(null);
            headerConfig.setEmptyHeader(emptyHeaderConfig);
        } else {
            // Use the header set of the template.
            headerConfig = ticketTemplate.getContent().getHeaderSet();
        }

        // Map the current validity timeslice to the right header object of the header set.
        HeaderConfig headerConfigForTimeSlice = headerConfig.getDefaultHeader();
        // The validity check runs first, and the grace period only applies to a ticket that is
        // valid now. If none of the three states match, the default header is returned unchanged.
        if (ticketMeta.isValidNow(context)) {
            if (ticketMeta.isWithinGracePeriod(context, headerConfig.getGracePeriod())) {
                headerConfigForTimeSlice = mergeHeaders(headerConfigForTimeSlice, headerConfig.getGraceHeader());
            } else {
                headerConfigForTimeSlice = mergeHeaders(headerConfigForTimeSlice, headerConfig.getValidHeader());
            }
        } else if (ticketMeta.isNotYetValid(context)) {
            headerConfigForTimeSlice = mergeHeaders(headerConfigForTimeSlice, headerConfig.getFutureHeader());
        } else if (ticketMeta.isValidityEnded(context)) {
            headerConfigForTimeSlice = mergeHeaders(headerConfigForTimeSlice, headerConfig.getEndedHeader());
        }

        return headerConfigForTimeSlice;
    }

    /**
     * Overlays one time-slice header onto the default header, slot by slot. If the override is
     * missing, the default is returned as it is.
     */
    private static HeaderConfig mergeHeaders(HeaderConfig defaultHeader, HeaderConfig overrideHeader) {
        HeaderConfig resultingConfig = new HeaderConfig();
        if (defaultHeader == null || overrideHeader == null) {
            if (defaultHeader != null) {
                return defaultHeader;
            }
        }
        else {
            // Only an InheritElement takes the default's element. Any other value, including null,
            // replaces the slot.
            if (overrideHeader.getBackground() instanceof InheritElement) {
                resultingConfig.setBackground(defaultHeader.getBackground());
            }
            else {
                resultingConfig.setBackground(overrideHeader.getBackground());
            }

            if (overrideHeader.getLeft() instanceof InheritElement) {
                resultingConfig.setLeft(defaultHeader.getLeft());
            }
            else {
                resultingConfig.setLeft(overrideHeader.getLeft());
            }

            if (overrideHeader.getTop() instanceof InheritElement) {
                resultingConfig.setTop(defaultHeader.getTop());
            }
            else {
                resultingConfig.setTop(overrideHeader.getTop());
            }

            if (overrideHeader.getBottom() instanceof InheritElement) {
                resultingConfig.setBottom(defaultHeader.getBottom());
            }
            else {
                resultingConfig.setBottom(overrideHeader.getBottom());
            }

            if (overrideHeader.getRight() instanceof InheritElement) {
                resultingConfig.setRight(defaultHeader.getRight());
            }
            else {
                resultingConfig.setRight(overrideHeader.getRight());
            }
        }
        return resultingConfig;
    }

    /**
     * Get the current color config entry resolved to a hex string, for direct use in the templates.
     *
     * @param stringResource The theme attribute id.
     * @return The color hex string for the provided theme attribute id.
     */
    private String getResourceString(int stringResource) {
        // Theme colors are turned into hex strings because the header elements take their colors
        // as strings.
        return ViewUtils.toHexString(de.rendavia.mticket.device.ViewUtils.resolveThemeColor(context, stringResource));
    }
}
