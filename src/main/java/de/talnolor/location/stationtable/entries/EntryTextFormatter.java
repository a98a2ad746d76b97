/*
 * Builds the texts, icon and message adapters for one station-board entry from a Connection and
 * its SectionStop, choosing departure or arrival fields from a boolean flag. The create* methods
 * return null for a null entry, and the message adapters depend on whether configurable messages
 * are enabled in AppConfig. formatAccessibilityText assembles one spoken string by appending fixed
 * parts in order (heading, time, cancellation, product group, journey, platform, notes, station,
 * messages). EntryViewModel creates the adapters once, and EntryTextObserver passes them back into
 * formatAccessibilityText.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.message.ConfigManager;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.JourneyMessageAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class EntryTextFormatter {


    public static EntryTextFormatter create(@NonNull Context context) {
        return new EntryTextFormatter(context);
    }

    private final Context context;

    private EntryTextFormatter(@NonNull Context context) {
        this.context = context;
    }

    @Nullable
    public String formatPlatform(@Nullable SectionStop stop, boolean departure) {
        // A null stop gives null; otherwise the departure or arrival platform is formatted with
        // the platform label.
        return stop != null ? TextFormatter.formatPlatformWithLabel(context, departure ? stop.getDeparturePlatform() : stop.getArrivalPlatform(), R.string.haf_descr_platform) : null;
    }

    @NonNull
    public String formatStopDescription(@NonNull SectionStop stop, boolean departure) {
        // Picks the departure or arrival station pattern and fills in the stop's location name;
        // the stop must not be null.
        return context.getResources().getString(departure ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station, stop.getLocation().getName());
    }

    @Nullable
    public CharSequence formatEntryName(@Nullable Connection entry, boolean departure) {
        return entry != null ? TextFormatter.formatJourneyName(context, entry, departure) : null;
    }

    @Nullable
    public Drawable createProductIcon(@Nullable Connection entry) {
        // The icon is drawn from a BaseRoute built for the entry, or null when there is no entry.
        return entry != null ? new BaseRoute(context, entry).getDrawable() : null;
    }

    @Nullable
    public BaseDataAdapter createMessageAdapter(@Nullable Connection entry) {
        // With configurable messages, the adapter is built from the "StationBoardJourney" config
        // section for the entry's stop; otherwise a JourneyMessageAdapter is used. A null entry
        // gives null in both cases.
        if (entry != null && AppConfig.getInstance().isConfigurableMessagesEnabled()) {
            return new JourneySectionAdapter<>(context, ConfigManager.getInstance(context).getConfig("StationBoardJourney"), entry.getStop(), false);
        }
        else if (entry != null) {
            return  new JourneyMessageAdapter<>(context, entry.getStop());
        }
        else {
            return null;
        }
    }

    @Nullable
    public BaseDataAdapter createMessageIconAdapter(@Nullable Connection entry) {
        // Only configurable messages have an icon adapter, built from "StationBoardJourneyInfo";
        // otherwise, or for a null entry, the result is null.
        if (entry != null && AppConfig.getInstance().isConfigurableMessagesEnabled()) {
            return new JourneySectionAdapter<>(context, ConfigManager.getInstance(context).getConfig("StationBoardJourneyInfo"), entry.getStop(), false);
        }
        else {
            return null;
        }
    }

    /**
     * The order of the append calls sets the spoken order. For example, for a departure with no
     * cancellation, no platform change, the station name hidden and both adapters null, the result
     * is heading, space, time, two spaces, product group and ": ", journey, then the platform
     * block if any, and trailing spaces. Optional parts that are switched off add an empty string,
     * not a separator.
     */
    public String formatAccessibilityText(@NonNull Connection entry, boolean departure, boolean countdown, boolean isCancelled, int referenceDays, boolean isPlatformChanged, boolean isStationNameVisible, @Nullable BaseDataAdapter messageAdapter, @Nullable BaseDataAdapter messageIconAdapter) {
        SectionStop stop = entry.getStop();
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(
                departure ? R.string.haf_descr_stationlist_departures : R.string.haf_descr_stationlist_arrivals));
        appendTime(builder, stop, departure, countdown, referenceDays);
        appendConnectionCanceled(builder, stop);
        appendDirection(builder, entry, stop);
        appendProduct(builder, entry, departure);
        appendPlatform(builder, stop, departure, isPlatformChanged);
        appendCancelledNote(builder, isCancelled);

        appendStopDescription(builder, stop, departure, isStationNameVisible);
        appendMessages(builder, messageAdapter, messageIconAdapter);

        return builder.toString();
    }

    private void appendCancelledNote(@NonNull SpannableStringBuilder builder, boolean isCancelled) {
        // The note is prefixed with "; " only when it is present.
        builder.append(isCancelled ? "; " + context.getString(R.string.haf_ov_rt_cancelled) : "");
    }

    private void appendTime(@NonNull SpannableStringBuilder builder, @NonNull SectionStop stop, boolean departure, boolean countdown, int referenceDays) {
        // A new StopTimeFormatter is made for each call, offset by referenceDays, so times are
        // described relative to that day offset.
        StopTimeFormatter timeFormatter = new StopTimeFormatter(context);
        timeFormatter.setReferenceOffset(referenceDays);
        builder.append(" ");
        // Countdown mode uses describeStopTime and otherwise describeTime; both get the planned
        // and real-time values for the chosen direction.
        builder.append(countdown
                ? timeFormatter.describeStopTime(departure ? stop.getDepartureTime() : stop.getArrivalTime(), departure ? stop.getDepartureRealTime() : stop.getArrivalRealTime())
                : timeFormatter.describeTime(departure ? stop.getDepartureTime() : stop.getArrivalTime(), departure ? stop.getDepartureRealTime() : stop.getArrivalRealTime()));
    }

    private void appendConnectionCanceled(SpannableStringBuilder builder, SectionStop stop) {
        // Always appends a space; the cancellation text is added only if the arrival or the
        // departure at this stop is cancelled, whichever direction is shown.
        builder
                .append(" ")
                .append((stop.isArrivalCancelled() || stop.isDepartureCancelled()) ? context.getString(R.string.haf_descr_conn_connection_canceled) + " " : "");
    }

    private void appendDirection(@NonNull SpannableStringBuilder builder, @NonNull Connection entry, @NonNull SectionStop stop) {
        // Describes the product group against the stop's location, followed by ": " that leads
        // into the journey text.
        builder.append(ConnectionDescriptions.describeProductGroup(context, stop.getLocation(), entry)).append(": ");
    }

    private void appendProduct(@NonNull SpannableStringBuilder builder, @NonNull Connection entry, boolean departure) {
        builder.append(ConnectionDescriptions.describeJourney(context, entry, departure)).append(" ");
    }

    private void appendPlatform(@NonNull SpannableStringBuilder builder, @NonNull SectionStop stop, boolean departure, boolean isPlatformChanged) {
        // An empty or null platform block is skipped entirely, so no stray leading space is added
        // for it.
        final String platformText = TextFormatter.formatPlatformBlock(context, stop, departure);
        if (!TextUtils.isEmpty(platformText)) {
            builder.append(" ").append(platformText);
        }
        // The changed-platform text is appended only when flagged, but the surrounding spaces are
        // always added.
        builder.append(" ")
                .append(isPlatformChanged ? context.getString(R.string.haf_descr_conn_connection_platform_changed) : "")
                .append(" ");
    }


    private void appendStopDescription(@NonNull SpannableStringBuilder builder, @NonNull SectionStop stop, boolean departure, boolean isStationNameVisible) {
        // Included only when the station name is visible, reusing formatStopDescription with a ";
        // " separator.
        builder.append(isStationNameVisible
                ? "; " + formatStopDescription(stop, departure)
                : "");
    }

    private void appendMessages(@NonNull SpannableStringBuilder builder, @Nullable BaseDataAdapter messageAdapter, @Nullable BaseDataAdapter messageIconAdapter) {
        // The icon adapter's text is appended before the message adapter's text, each after "; ",
        // and only for adapters that are non-null.
        if (messageIconAdapter != null) {
            builder.append("; ").append(messageIconAdapter.getEmptyText());
        }
        if (messageAdapter != null) {
            builder.append("; ").append(messageAdapter.getEmptyText());
        }
    }
}
