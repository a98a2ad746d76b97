/*
 * Builds a one-line plain-text note saying when a connection request departs or arrives. It first
 * picks the short departure or arrival label from the request's direction. If the request has a
 * time, it fills a date-time format with the formatted date and time. If it has none, it fills a
 * "now" format instead. Finally it strips any HTML markup from the filled string.
 */
package de.talnolor.planner.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.format.DescriptionFormatter;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TextStyle;

import es.treenovum.desktop_app.ui.R;

/**
 * Formatter for note of departure or arrival.
 */
public class DepartureArrivalFormatter implements DescriptionFormatter {

    private final Context context;
    /**
     * Only the constructor assigns this, and it sets false, so the shown code always formats the
     * date in NORMAL style rather than VERY_SHORT.
     */
    private boolean shortFormat;

    public DepartureArrivalFormatter(@NonNull Context context) {
        shortFormat = false;

        this.context = context;
    }

    @Override
    public String formatDescription(ConnectionRequest connectionRequest) {

        String arrDepText;
        if (connectionRequest.isDeparture()) {
            arrDepText = context.getString(R.string.haf_departure_short);
        } else {
            arrDepText = context.getString(R.string.haf_arrival_short);
        }

        String descriptionText;
        CurrentTime time = connectionRequest.getTime();
        // A null time means the request is for now, so the date-time format is skipped.
        if (time != null) {
            String strDate = TextFormatter.formatDateWithStyle(context, time, false, shortFormat ? TextStyle.VERY_SHORT : TextStyle.NORMAL);
            String strTime = TextFormatter.formatTimeDefault(context, time);
            descriptionText = context.getString(R.string.haf_datetime_arrdep_format, arrDepText, strDate, strTime);
        } else {
            descriptionText = context.getString(R.string.haf_now_arrdep_format, arrDepText, context.getString(R.string.haf_date_now));
        }

        // The resource strings may hold HTML markup or entities; fromHtml turns them into plain
        // text before returning.
        descriptionText = Html.fromHtml(descriptionText).toString();

        return descriptionText;
    }
}
