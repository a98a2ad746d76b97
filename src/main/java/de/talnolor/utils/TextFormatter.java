/*
 * Turns timetable data (dates, times, durations, distances, platforms, sections, journeys, notes)
 * into display strings and styled text, mostly by choosing an Android string or plural resource
 * and filling in its arguments. Most methods are static and independent, though several build on
 * one another: section and summary texts reuse formatDuration, formatDistance and formatPlatform,
 * and the note builders share the same note-and-header assembly. Global settings such as the
 * 24-hour clock, imperial units, stop-count mode and subscription mode are read from the
 * MainConfig singleton at each call, so results follow the current configuration. Texts that carry
 * icons or links are returned as Spanned, built either with Html.fromHtml and an image getter or
 * with spans set directly on a builder.
 */
package de.talnolor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import de.talnolor.app.MainConfig;
import de.talnolor.app.SubscriptionMode;
import de.talnolor.app.serverinfo.ServerInfoManager;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Frequency;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.InfoText;
import de.talnolor.data.Journey;
import de.talnolor.data.Platform;
import de.talnolor.data.ProductAttribute;
import de.talnolor.data.ProductSection;
import de.talnolor.data.RangedValue;
import de.talnolor.data.RangedValueList;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.StopRange;
import de.talnolor.data.StopSequence;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.flyout.FlyoutManager;

import java.math.RoundingMode;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TextFormatter {

    /**
     * Converts a BitSet to its string representation
     */
    public static String bitSetToString(BitSet bitset, /*width of the bitset*/int count) {
        // Index i of the output reads bit count-1-i, so bit 0 lands in the last character; for
        // count 4 and bits {0,2} the result is "0101". Bits at or above count are not written.
        char[] b = new char[count];
        for (int i = 0; i < count; i++) {
            b[i] = bitset.get(count - 1 - i) ? '1' : '0';
        }
        return new String(b);
    }

    /**
     * Converts a string of 0 and 1 characters into its corresponding BitSet
     */
    public static BitSet stringToBitSet(String s) {
        // Inverse of bitSetToString: the last character becomes bit 0, so "0101" sets bits 0 and
        // 2. Any character other than '1' clears its bit.
        BitSet bitset = new BitSet(s.length());
        for (int i = 0; i < s.length(); i++) {
            bitset.set(i, s.charAt(s.length() - 1 - i) == '1');
        }
        return bitset;
    }

    /**
     * Checks if a resource is available, and returns it. If it is not available, simply returns the default
     */
    public static String getStringResourceOr(@NonNull Context context, @Nullable String name, int defaultIfUnavailable) {
        Resources res = context.getResources();
        // getIdentifier answers 0 when no string resource has that name, and a null name is
        // treated the same way.
        int id = name == null ? 0 : res.getIdentifier(name, "string", context.getPackageName());

        // -1 marks "no fallback", in which case a missing resource yields null instead of a
        // string.
        return (id != 0 ? res.getString(id) : (defaultIfUnavailable != -1 ? res.getString(defaultIfUnavailable) : null));
    }

    public static String getStringResourceByName(@NonNull Context context, @Nullable String name, @Nullable String defaultIfUnavailable) {
        if (name == null) {
            return defaultIfUnavailable;
        }
        Resources res = context.getResources();
        // Unlike getStringResourceOr, the fallback here is a literal string and is returned
        // unchanged, including when name is null.
        int id = res.getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return res.getString(id);
        }
        return defaultIfUnavailable;
    }

    /**
     * Formats a date
     *
     * @param c Current context
     * @param d The date to format
     * @return The formatted date.
     */
    public static String formatDate(Context c, @NonNull CurrentTime d){
        return formatDateWithStyle(c, d, false, TextStyle.NORMAL);
    }

    @SuppressLint("StringFormatMatches")
    public static String formatDateWithStyle(Context c, @NonNull CurrentTime d, boolean withoutTodayTomorrow, TextStyle style) {
        // Each style picks its own date pattern resource; any style not listed here, such as
        // NORMAL, keeps the general pattern.
        Locale l = c.getResources().getConfiguration().locale;
        int formatRessource = R.string.haf_date_format;
        if(style.equals(TextStyle.DESCRIPTION)){
            formatRessource = R.string.haf_descr_date_format;
        }else if(style.equals(TextStyle.SHORT)){
            formatRessource = R.string.haf_date_format_short;
        }else if(style.equals(TextStyle.SHORT_NODAY)){
            formatRessource = R.string.haf_date_format_short_noday;
        }else if(style.equals(TextStyle.VERY_SHORT)){
            formatRessource = R.string.haf_date_format_xshort;
        }else if(style.equals(TextStyle.LONG)){
            formatRessource = R.string.haf_date_format_long;
        }
        String dateFormat = c.getString(formatRessource);
        String output = new SimpleDateFormat(dateFormat, l).format(new Date(d.getTimeInMillis()));

        // Relative-date in front?
        if (withoutTodayTomorrow) {
            return output;
        }

        // Calculate if this is today, yesterday or tomorrow
        String relative = "";
        // Midnight at the start of the current day, built from today's date with time 0; the
        // checks below measure d against it in whole days of 86400000 ms.
        long today = CurrentTime.fromDateTime(new CurrentTime().getDate(), 0).getTimeInMillis();
        // Windows are half-open, so exactly midnight tomorrow counts as tomorrow and not today;
        // dates outside the three days get no prefix.
        if (today <= d.getTimeInMillis() && d.getTimeInMillis() < today + 86400000L) {
            relative = c.getString(R.string.haf_date_today);
        } else if (today - 86400000L <= d.getTimeInMillis() && d.getTimeInMillis() < today) {
            relative = c.getString(R.string.haf_date_yesterday);
        } else if (today + 86400000L <= d.getTimeInMillis() && d.getTimeInMillis() < today + 2 * 86400000L) {
            relative = c.getString(R.string.haf_date_tomorrow);
        }

        if (relative.length() != 0) {
            // The relative word and the formatted date are combined by a resource pattern, so
            // their order and separator come from the localised string.
            output = c.getString(R.string.haf_date_format_relative, relative, output);
        }

        return output;
    }

    /**
     * Formats a time string according to the locale in the including context.
     *
     * @param c Current context
     * @param t The time to format
     * @return The formatted data.
     */
    public static String formatTime(Context c, @NonNull CurrentTime t, boolean seconds) {
        // The locale comes from the application context's configuration, while the format patterns
        // are read through the passed context.
        Context app = c.getApplicationContext();
        Locale l = app.getResources().getConfiguration().locale;
        int format;
        if (MainConfig.getInstance().is24HourFormat()) {
            // Four patterns cover the combinations of 12/24-hour clock and with/without seconds.
            format = seconds ? R.string.haf_time_format_seconds_24 : R.string.haf_time_format_24;
        } else {
            format = seconds ? R.string.haf_time_format_seconds_12 : R.string.haf_time_format_12;
        }
        String output = new SimpleDateFormat(c.getString(format), l).format(new Date(t.getTimeInMillis()));
        if (!MainConfig.getInstance().is24HourFormat()) {
            // The hour is taken as (getTimeOfDay() / 100) % 100. Values below 12 get the AM suffix,
            // all others PM. The suffix is appended with no separator of its own.
            int hour = (t.getTimeOfDay() / 100) % 100;
            output += c.getResources().getString(hour < 12 ? R.string.haf_time_am : R.string.haf_time_pm);
        }

        return output;
    }

    /**
     * Formats a time string according to the locale in the including context.
     * Omits seconds.
     *
     * @param t The time to format
     * @return The formatted data.
     */
    public static String formatTimeDefault(Context c, CurrentTime t) {
        return formatTime(c, t, false);
    }

    /**
     * Formats a time string according to the locale in the including context.
     *
     * @param offset    The time offset
     * @param emptyIf0  If not set, the empty string is returned for negative offsets instead of a placeholder
     * @return The formatted data, the placeholder or the empty string.
     */
    public static String formatOffsetTime(Context c, int offset, boolean emptyIf0) {
        // Negative offsets mean "no time"; the flag chooses between the placeholder (true) and the
        // empty string (false).
        if (offset < 0) {
            return emptyIf0 ? c.getString(R.string.haf_stop_time_placeholder) : "";
        }
        // The offset is wrapped as a time of day with date 0, so only its clock part is formatted.
        return formatTimeDefault(c, new CurrentTime(0, offset));
    }

    public static Spanned formatTicketHint(Context c, Itinerary con) {
        String ticketHintSeg = "<b>ich</b> bin ein <img src='haf_ic_ticket' align='top' />text";
        // IconImageGetter supplies the drawable for the <img> tag, so the icon appears inline in
        // the returned text.
        return Html.fromHtml(ticketHintSeg, new IconImageGetter(c), null);
    }

    public static String formatJourneySummary(Context c, Itinerary connection, boolean rt, boolean rth) {
        StringBuilder summary = new StringBuilder();
        Resources res = c.getResources();
        int dur = connection.getDuration();
        // Durations here are in the hhmm form that formatDuration expects; rt selects the short
        // style and rth the h:mm style.
        String duration = formatDuration(c, dur, rt, rth);
        summary.append(duration).append(", ");
        int walkTime = connection.getWalkTime();
        // determine, if the journey consists ONLY of walking sections
        boolean walkOnly = true;
        int walkDistance = 0;
        // Stops at the first non-walk section; an itinerary with no sections therefore counts as
        // walk-only with distance 0.
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (!(connection.getSectionAt(i) instanceof ConnectionWalkSection)) {
                walkOnly = false;
                break;
            }
            walkDistance += ((ConnectionWalkSection) connection.getSectionAt(i)).getDistance();
        }
        // walkOnly: write distance instead of changes
        if (walkOnly) {
            // A walk-only journey has no changes to report, so the summed distance of its walk
            // sections takes their place.
            summary.append(formatDistance(c, walkDistance));
        }
        if (!walkOnly) {
            int changes = connection.getChanges();
            // The count is passed both as plural selector and as format argument, so the resource
            // picks the right form and inserts the number.
            String changesStr = res.getQuantityString(R.plurals.haf_changes, changes, changes);
            summary.append(changesStr);
        }
        // write price at the end
        String price = CurrencyFormatter.formatPrice(c, connection.getJourneyData());
        // The price part, with its comma, is left out entirely when the formatter returns null or
        // an empty string.
        if (price != null && price.length() > 0) {
            summary.append(", ").append(price);
        }
        return summary.toString();
    }

    public static String formatStopDescription(Context c, ItinerarySection section, boolean dep, boolean line, boolean platform, boolean time) {
        String s;
        // The time flag doubles as the short-format switch of formatDuration.
        s = formatDurationStyled(c, section.getDuration(), time);

        if (line && section instanceof ConnectionLoadable) {
            // The stop count is only added for sections that can carry intermediate stops.
            s += ", " + formatStopCount(c, (ConnectionLoadable)section);
        }

        if (platform) {
            // Departure descriptions use the platform of the first stop, arrival descriptions that
            // of the last stop.
            Platform plat = dep ? section.getDepartureStop().getDeparturePlatform() : section.getArrivalStop().getArrivalPlatform();
            String tmp = formatPlatform(c, plat, R.string.haf_platform_format);
            // formatPlatform answers null for a missing or "---" platform, and then no platform
            // part is appended.
            if (tmp != null) {
                s += ", " + tmp;
            }
        }


        return s;
    }

    @NonNull
    public static String formatStopCount(Context context, ConnectionLoadable section) {
        // -1 as limit and false for online stops give the plain count under the configured
        // stop-count mode.
        return formatStopCountLimited(context, section, false, -1);
    }

    @NonNull
    public static String formatStopCountLimited(Context context, ConnectionLoadable section, boolean includeOnline, int maxStops) {
        // Without loaded intermediate stops the count would be meaningless, so a fixed "not
        // available" text is returned instead of a number.
        if (!section.hasIntermediateStops()) {
            return context.getResources().getString(R.string.haf_intermediate_stops_not_available);
        }
        int stopCount = ConnectionUtils.countSelectable(section, MainConfig.getInstance().getStopCountMode(), includeOnline,  maxStops);
        Resources res = context.getResources();
        return res.getQuantityString(R.plurals.haf_stopcount_total_format, stopCount, stopCount);
    }

    @Nullable
    public static String formatPlatform(@NonNull Context c, Platform platform, int format) {
        // "---" is treated as a platform without a name.
        if (platform == null || "---".equals(platform.getName())) {
            return null;
        }

        // The format resource receives two arguments: the long label for the platform type and the
        // platform name.
        return c.getString(format, platformLabel(platform, c), platform.getName());
    }

    @NonNull
    public static String formatPlatformWithLabel(@NonNull Context c, Platform platform, int format) {
        if (platform == null) {
            return "";
        }
        String platformName = platform.getName();
        // Unlike formatPlatform, an empty name also gives "", and the short type label is used.
        if (!TextUtils.isEmpty(platformName) && !"---".equals(platformName)) {
            return c.getString(format, platformShortLabel(platform, c), platformName);
        }
        return "";
    }

    @Nullable
    public static String platformLabel(Platform p, Context c) {
        int label = 0;
        // Maps the platform type to its long label resource; INFO and IGNORE have no label and
        // give null, any type not listed falls back to the generic label.
        switch (p.getType()) {
            case PLATFORM:
                label = R.string.haf_platform_pl;
                break;
            case STOP_PLATFORM:
                label = R.string.haf_platform_st;
                break;
            case GATE:
                label = R.string.haf_platform_ga;
                break;
            case PIER:
                label = R.string.haf_platform_pi;
                break;
            case PARKING_LOT:
                label = R.string.haf_platform_sl;
                break;
            case FLOOR:
                label = R.string.haf_platform_fl;
                break;
            case CHECK_IN:
                label = R.string.haf_platform_ci;
                break;
            case CHECK_OUT:
                label = R.string.haf_platform_co;
                break;
            case INFO:
            case IGNORE:
                return null;
            default:
                label = R.string.haf_platform_u;
                break;
        }
        return label != 0 ? c.getString(label) : null;
    }

    @Nullable
    public static String platformShortLabel(Platform p, Context c) {
        int label = 0;
        // Same mapping as platformLabel but to the short label resources, with the same null and
        // fallback cases.
        switch (p.getType()) {
            case PLATFORM:
                label = R.string.haf_platform_short_pl;
                break;
            case STOP_PLATFORM:
                label = R.string.haf_platform_short_st;
                break;
            case GATE:
                label = R.string.haf_platform_short_ga;
                break;
            case PIER:
                label = R.string.haf_platform_short_pi;
                break;
            case PARKING_LOT:
                label = R.string.haf_platform_short_sl;
                break;
            case FLOOR:
                label = R.string.haf_platform_short_fl;
                break;
            case CHECK_IN:
                label = R.string.haf_platform_short_ci;
                break;
            case CHECK_OUT:
                label = R.string.haf_platform_short_co;
                break;
            case INFO:
            case IGNORE:
                return null;
            default:
                label = R.string.haf_platform_short_u;
                break;
        }
        return label != 0 ? c.getString(label) : null;
    }

    @NonNull
        public static String formatPlatformBlock(@NonNull Context c, @NonNull SectionStop conn, boolean dep) {
        // The dep flag chooses which of the stop's two platforms is shown; only a null platform
        // yields "".
        Platform platform = dep ? conn.getDeparturePlatform() : conn.getArrivalPlatform();
            if (platform == null) {
                return "";
            }
            String platformName = platform.getName();
            // Departure and arrival use different block patterns, each filled with the long type
            // label and the name.
            return c.getString(dep ? R.string.haf_descr_stop_departure_platform_block : R.string.haf_descr_stop_arrival_platform_block,
                              platformLabel(platform, c),
                              platformName);
        }

    public static String formatDurationHm(Context c, int duration) {
        // Input here is plain minutes, not hhmm: 135 gives hours 1 and minutes 15... namely 2 and
        // 15, shown as "2:15".
        int hours = duration / 60;
        int minutes = duration % 60;
        Resources res = c.getResources();
        // Locale.US keeps the digits ASCII and the minutes zero-padded to two places whatever the
        // device locale.
        String hoursAndMinutes = String.format(Locale.US, "%d:%02d", hours, minutes);
        return res.getString(R.string.haf_duration_short, hoursAndMinutes);
    }

    public static String formatDuration(Context c, int duration, boolean shortFormat, boolean hoursOnly) {
        Resources res = c.getResources();
        if (hoursOnly) {
            // Input is in hhmm form, so 215 is split into 2 and 15 and shown as "2:15".
            String hoursAndMinutes = String.format(Locale.US, "%d:%02d", duration / 100, duration % 100);
            return res.getString(R.string.haf_duration_short, hoursAndMinutes);
        }
        String s = "";
        int hours = duration / 100;
        int minutes = duration % 100;
        // Hours are shown only when non-zero; the short style uses a fixed pattern, the long style
        // a plural resource.
        if (hours > 0) {
            if (shortFormat) {
                s += res.getString(R.string.haf_duration_hours, hours);
            } else {
                s += res.getQuantityString(R.plurals.haf_plural_hours, hours, hours);
            }
        }
        // Minutes appear when non-zero, or when there are no hours at all so that 0 still yields a
        // minute text; 200 gives only the hour part, 215 gives both separated by one space.
        if (minutes > 0 || hours == 0) {
            if (hours > 0) {
                s += " ";
            }
            if (shortFormat) {
                s += res.getString(R.string.haf_duration_minutes, minutes);
            } else {
                s += res.getQuantityString(R.plurals.haf_plural_minutes, minutes, minutes);
            }
        }
        return s;
    }

    public static String formatDurationStyled(Context context, int duration, boolean additionalInfo) {
        return formatDuration(context, duration, additionalInfo, false);
    }

    public static String getConnectionLabel(Context c, ItinerarySection section) {
        // Product sections are labelled by their name; walk-type sections by a transfer text; any
        // other section gets "".
        if (section instanceof ProductSection) {
            return ((ProductSection) section).getName();
        }
        if (section instanceof ConnectionWalkSection) {
            ConnectionWalkSection walk = (ConnectionWalkSection) section;
            TalnolorDataTypes.IVGisType type = walk.getGisType();
            // The deviation label replaces the transfer text only when the config enables it and
            // the GIS type is DEVIATION.
            if (MainConfig.getInstance().showDeviationLabel() && type == TalnolorDataTypes.IVGisType.DEVIATION) {
                return c.getString(R.string.haf_deviation);
            }
            return formatTransferLength(c, walk);
        }
        return "";
    }

    @NonNull
    public static String getSectionName(Context c, @Nullable ItinerarySection section) {
        if (section == null) {
            return "";
        }
        // A section's own name wins; only walk sections get a generated name from their GIS type.
        String name = section.getName();
        if (name != null) {
            return name;
        }
        if (section instanceof ConnectionWalkSection) {
            return getGisTypeName(c, (ConnectionWalkSection) section);
        }
        return "";
    }

    @NonNull
    public static String getGisTypeName(Context c, @NonNull ConnectionWalkSection walk) {
        // WALK and UNKNOWN share the walk label; any GIS type not listed falls through to the
        // driving-route label.
        switch (walk.getGisType()) {
            case WALK:
            case UNKNOWN:
                return c.getString(R.string.haf_walk);
            case TRANSFER:
                return c.getString(R.string.haf_transfer);
            case BIKE:
                return c.getString(R.string.haf_bike);
            case TETA:
                return c.getString(R.string.haf_teletaxi);
            case CHECKIN:
                return c.getString(R.string.haf_checkin);
            case CHECKOUT:
                return c.getString(R.string.haf_checkout);
            default:
                return c.getString(R.string.haf_driving_route);
        }
    }

    public static String getConnectionGroupName(Context c, ConnectionGroupConfiguration configuration) {
        // The server-sent name is used only when both config switches are on, server info has been
        // loaded and the configuration has a name.
        if (MainConfig.getInstance().isConnectionGroupsFromServerEnabled()
                && MainConfig.getInstance().getBoolean("SRVINFO_CONNECTION_GROUPS", false)
                && ServerInfoManager.getInstance().getServerInfo() != null && configuration.getName() != null) {
            return configuration.getName();
        }
        // Otherwise a resource named "haf_group_" plus the id is looked up; with -1 as fallback a
        // missing resource gives null and the configuration name is used.
        String name = getStringResourceOr(c, "haf_group_" + configuration.getId(), -1);
        return name == null ? configuration.getName() : name;
    }

    private static String formatTransferLength(Context c, ConnectionWalkSection walk) {
        // The config value picks duration-only, distance-only or, for any other value, the
        // combined pattern.
        String lengthFormat = MainConfig.getInstance().getString("DETAILS_TRANSFER_LENGTH_FORMAT", "DURATION_DISTANCE");
        int format;
        switch (lengthFormat) {
            case "DURATION":
                format = R.string.haf_change_format_duration;
                break;
            case "DISTANCE":
                format = R.string.haf_change_format_distance;
                break;
            default:
                format = R.string.haf_change_format_duration_distance;
                break;
        }
        // no valid distance, or check-in/check-out: only the duration is shown
        if (walk.getDistance() < 0 || walk.getGisType() == TalnolorDataTypes.IVGisType.CHECKIN
                || walk.getGisType() == TalnolorDataTypes.IVGisType.CHECKOUT) {
            format = R.string.haf_change_format_duration;
        }
        // Check-out sections show no duration; all others show their duration in the long style.
        String duration = walk.getGisType() == TalnolorDataTypes.IVGisType.CHECKOUT ? "" : formatDurationStyled(c, walk.getDuration(), false);
        // A distance is only formatted when the chosen pattern uses one, which also keeps negative
        // distances out of the text.
        String distance = format != R.string.haf_change_format_duration ? formatDistance(c, walk.getDistance()) : "";
        // Every pattern receives the same three arguments: the section name, the duration and the
        // distance, some of which may be empty.
        return c.getString(format, getSectionName(c, walk), duration, distance);
    }

    public static String formatDirection(Context c, ConnectionLoadable section) {
        String direction = getDirectionText(section);
        // trim() drops the leading space left when the arrow resource itself is empty.
        return (direction == null ? "" : c.getResources().getString(R.string.haf_arrow_right) + " " + direction).trim();
    }

    public static String getDirectionText(ConnectionLoadable section) {
        String direction = section.getDirection();
        // A blank or "---" direction counts as missing, and then the first entry of the direction
        // list is used if it is present and not "---".
        if (direction == null || direction.trim().length() == 0 || direction.trim().equals("---")) {
            direction = null;
            RangedValueList<String> directions = section.getDirectionList();
            if (directions != null && directions.size() > 0 && directions.getFirstValue() != null
                    && !directions.getFirstValue().trim().equals("---")) {
                direction = directions.getFirstValue();
            }
        }
        return direction;
    }

    @Nullable
    public static CharSequence formatDirectionWithIcon(@NonNull Context c, @NonNull ConnectionLoadable section, boolean to) {
        // Returns null when the section has no usable direction.
        return buildDirectionWithIcon(c, getDirectionText(section), to);
    }

    @Nullable
    public static CharSequence formatJourneyDirectionWithIcon(@NonNull Context c, @NonNull Journey journey, boolean to) {
        // to selects the journey's direction, otherwise its origin.
        return buildDirectionWithIcon(c, to ? journey.getDirection() : journey.getOrigin(), to);
    }

    public static CharSequence buildDirectionWithIcon(@NonNull Context c, String text, boolean to) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // In right-to-left layouts the text comes before the arrow, in left-to-right after it,
            // so the arrow always sits at the reading start.
            if (AppInfo.isRtl(c)) {
                builder.append(text);
                // A no-break space keeps arrow and text from being split across lines.
                builder.append("\u00a0");
            }
            // The arrow character carries the object built for the direction drawable as its span;
            // the character itself remains as plain-text fallback.
            appendWithSpan(builder, to ? "\u2192" : "\u2190",
                    new FlyoutManager(c, to ? R.drawable.haf_ic_direction_to : R.drawable.haf_ic_direction_from),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!AppInfo.isRtl(c)) {
                builder.append("\u00a0");
                builder.append(text);
            }
            return builder;
        }
        return null;
    }

    public static String formatAvailableIn(Context c, CurrentTime from, CurrentTime to, boolean shortFormat) {
        Resources res = c.getResources();
        long diff = to.getTotalMinutes() - from.getTotalMinutes();
        // minutes converted to the hhmm form expected by formatDuration
        int duration = (int) (diff / 60L * 100L + diff % 60L);
        // Zero or negative differences mean the relation is already available, so the "soon" text
        // is used. Example: diff 135 min becomes 215, shown as 2 h 15 min.
        if (diff > 0L) {
            return res.getString(shortFormat ? R.string.haf_p2w_relation_available_in_short
                    : R.string.haf_p2w_relation_available_in, formatDurationStyled(c, duration, shortFormat));
        }
        return res.getString(shortFormat ? R.string.haf_p2w_relation_available_soon_short
                : R.string.haf_p2w_relation_available_soon);
    }

    @SuppressLint("StringFormatInvalid")
    public static Spanned formatConnectionSetNotes(Context c, ConnectionSet set) {
        Resources res = c.getResources();
        String s = "";
        // The no-realtime note needs both a set without realtime data and the config switch that
        // shows it.
        if (!set.hasRealtime() && MainConfig.getInstance().showNoRealtimeNote()) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_realtime));
        }
        // Each fixed note is included only when its resource is non-empty, so a locale can drop a
        // note by leaving its string empty.
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
        }
        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
        }
        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            s += res.getString(R.string.haf_note_content_format,
                    res.getString(R.string.haf_note_copyright, AppInfo.getYear()));
        }
        // The heading is prepended only when at least one note was added; with no notes the result
        // is an empty Spanned.
        return Html.fromHtml(s.length() > 0
                ? res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + s
                : s);
    }

    @SuppressLint("StringFormatInvalid")
    public static Spanned formatConnectionNotes(Context c, Itinerary connection, ConnectionSet set, boolean noTariff) {
        Resources res = c.getResources();
        String s = "";
        if (noTariff) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_tariff));
        }
        // A null set is treated as having no realtime data.
        if ((set == null || !set.hasRealtime()) && MainConfig.getInstance().showNoRealtimeNote()) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_realtime));
        }
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
        }
        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
        }
        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            s += res.getString(R.string.haf_note_content_format,
                    res.getString(R.string.haf_note_copyright, AppInfo.getYear()));
        }
        // The cancelled-stop note is added once, for the first section with any cancelled stop;
        // the loop stops there.
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSectionAt(i) instanceof ConnectionLoadable
                    && hasCancelledStop((StopSequence) (ConnectionLoadable) connection.getSectionAt(i))) {
                s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_stop_cancelled_html));
                break;
            }
        }
        // The image getter lets the cancelled-stop note's HTML show its inline icon.
        return Html.fromHtml(s.length() > 0
                ? res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + s
                : s, new IconImageGetter(c), null);
    }

    /**
     * The notes of a connection; the tariff note is left out when there is no tariff.
     */
    public static Spanned formatNotesWithTariff(Context c, Itinerary connection, ConnectionSet set, @Nullable Collection<?> tariffs) {
        // A null or empty tariff collection is what turns on the no-tariff note.
        return formatConnectionNotes(c, connection, set, tariffs == null || tariffs.isEmpty());
    }

    private static boolean hasCancelledStop(StopSequence stops) {
        for (int i = 0; i < stops.getStopCount(); i++) {
            // A stop counts when either its departure or its arrival is cancelled.
            if (stops.getStop(i).isDepartureCancelled() || stops.getStop(i).isArrivalCancelled()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("StringFormatInvalid")
    public static Spanned formatJourneyNotes(Context c, Journey journey) {
        Resources res = c.getResources();
        String s = "";
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
        }
        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
        }
        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            s += res.getString(R.string.haf_note_content_format,
                    res.getString(R.string.haf_note_copyright, AppInfo.getYear()));
        }
        // The cancelled-stop check runs only when the journey reports its stop sequence as
        // available.
        if (journey.isStopSequenceAvailable() && hasCancelledStop(journey.getStopSequence())) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_stop_cancelled_html));
        }
        return Html.fromHtml(s.length() > 0
                ? res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + s
                : s, new IconImageGetter(c), null);
    }

    @SuppressLint("StringFormatInvalid")
    public static Spanned formatGeneralNotes(Context c) {
        Resources res = c.getResources();
        String s = "";
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
        }
        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            s += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
        }
        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            s += res.getString(R.string.haf_note_content_format,
                    res.getString(R.string.haf_note_copyright, AppInfo.getYear()));
        }
        return Html.fromHtml(s.length() > 0
                ? res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + s
                : s);
    }

    public static Spanned formatOfflineHint(Context c, CurrentTime time) {
        if (time == null) {
            // Without a time only the generic offline hint is shown.
            return Html.fromHtml(c.getString(R.string.haf_offline_hint));
        }
        String date = formatDate(c, time);
        // The time is appended only when there is a time of day or a sub-minute part in the
        // millis; otherwise the date alone is used.
        String dateTime = time.getTime() != 0 || time.getMillis() % 60000L != 0L ? date + ", " + formatTimeDefault(c, time) : date;
        return Html.fromHtml(c.getString(R.string.haf_offline_hint_with_time, dateTime));
    }

    public static String formatDistance(Context c, int meters) {
        StringBuilder builder = new StringBuilder();
        // Negative distances produce an empty string.
        if (meters >= 0) {
            Resources res = c.getResources();
            if (MainConfig.getInstance().useImperialUnits()) {
                // Meters become feet by truncation; 1000 m gives 3281 ft, which is at least 500
                // and so is shown in miles.
                int feet = (int) (meters * 3.281);
                if (feet < 500) {
                    builder.append(res.getString(R.string.haf_distance_feet, feet));
                } else {
                    // Example: 3281 ft gives about 0.6214 miles, shown with two decimals as 0.62;
                    // from 10 miles one decimal, from 100 none.
                    double miles = feet * 0.000189393;
                    NumberFormat format = NumberFormat.getInstance();
                    int fractionDigits;
                    if (miles < 10.0) {
                        fractionDigits = 2;
                    } else if (miles < 100.0) {
                        fractionDigits = 1;
                    } else {
                        fractionDigits = 0;
                    }
                    format.setMinimumFractionDigits(fractionDigits);
                    format.setMaximumFractionDigits(fractionDigits);
                    format.setRoundingMode(RoundingMode.HALF_UP);
                    builder.append(res.getString(R.string.haf_distance_mile, format.format(miles)));
                }
            } else if (meters < 1000) {
                // Below 1000 meters the exact meter count is shown.
                builder.append(res.getString(R.string.haf_distance_meter, meters));
            } else {
                NumberFormat format = NumberFormat.getInstance();
                // Kilometers get one decimal below 10 km and none above; 2345 m shows as 2.3 and
                // 12600 m as 13, with the locale's decimal separator.
                format.setMinimumFractionDigits(meters < 10000 ? 1 : 0);
                format.setMaximumFractionDigits(meters < 10000 ? 1 : 0);
                builder.append(res.getString(R.string.haf_distance_kilometer, format.format(meters / 1000.0)));
            }
        }
        return builder.toString();
    }

    public static String formatAltitude(Context c, int altitude) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        Resources res = c.getResources();
        // The value is divided by 100 and shown without decimals, so 12345 becomes 123.
        return res.getString(R.string.haf_altitude_meter, format.format(altitude / 100.0));
    }

    public static String getTextForValue(int value, String[] texts, int[] values) {
        // texts and values are parallel arrays; the text at the first index whose value matches is
        // returned, and null when none matches.
        if (texts.length != values.length) {
            throw new IllegalArgumentException("Texte und Werte m\u00fcssen gleich lang sein!");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return texts[i];
            }
        }
        return null;
    }

    public static String formatStopRange(Context c, StopRange range, StopSequence stops) {
        if (range == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int from = range.getFromIndex();
        int to = range.getToIndex();
        // A negative start index or missing stops gives "".
        if (from >= 0 && stops != null) {
            // the range covers the whole stop sequence
            if (from == 0 && to == stops.getStopCount() - 1) {
                return "";
            }
            builder.append(stops.getStop(from).getLocation().getName());
            // A single-stop range (to not after from) shows one name; otherwise "from → to", e.g.
            // stops 2 to 5 give their two names around the arrow.
            if (to > from) {
                builder.append(" ");
                builder.append(c.getString(R.string.haf_arrow_right));
                builder.append(" ");
                builder.append(stops.getStop(to).getLocation().getName());
            }
        }
        return builder.toString();
    }

    public static String getRangeInfoText(StopRange range) {
        if (range != null && range.getInfo() != null) {
            String text = range.getInfo().toString();
            // The info's text is returned as-is, with "" replacing null.
            return text == null ? "" : text;
        }
        return "";
    }

    public static String formatStopRangeWithInfo(Context c, StopRange range, StopSequence stops, String prefix, String separator, String suffix) {
        String rangeText = formatStopRange(c, range, stops);
        String infoText = getRangeInfoText(range);
        // Prefix and suffix are written only when at least one part exists, and the separator only
        // when both do; with "(", ": ", ")" the result is e.g. "(A → B: text)".
        if (rangeText.isEmpty() && infoText.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(rangeText);
        if (!rangeText.isEmpty() && !infoText.isEmpty()) {
            builder.append(separator);
        }
        return builder.append(infoText).append(suffix).toString();
    }

    public static String formatJourneyInfoTexts(Context c, Journey journey) {
        StopSequence stops = journey.getStopSequence();
        String result = null;
        if (stops == null) {
            return null;
        }
        // Info texts are ranged values over the stop sequence; each becomes one line.
        RangedValueList infos = journey.getStopSequence().getInfoTexts();
        if (infos != null && infos.size() != 0) {
            String text = "";
            for (int i = 0; i < infos.size(); i++) {
                // A single info without text makes the whole result null.
                if (((InfoText) infos.get(i).getValue()).toString() == null) {
                    return null;
                }
                if (i > 0) {
                    text = text + "\n";
                }
                // A range spanning the whole journey yields "", so that line shows only the text
                // without a "range: " prefix.
                String range = formatStopRange(c, infos.get(i).getRange(), journey.getStopSequence());
                if (!range.isEmpty()) {
                    text = text + range + ": " + ((InfoText) infos.get(i).getValue()).toString();
                } else {
                    text = text + ((InfoText) infos.get(i).getValue()).toString();
                }
            }
            // result is never assigned, so an empty joined text also ends as null.
            return !text.isEmpty() ? text : result;
        }
        return null;
    }

    public static String formatGeoPoint(Context c, GeoPoint point) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(5);
        // The hemisphere suffix follows the sign of the E6 coordinate, and the shown degrees are
        // absolute values with up to five decimals.
        String latitudeSuffix = c.getResources()
                .getString(point.getLatitudeE6() < 0 ? R.string.haf_geo_degree_south : R.string.haf_geo_degree_north);
        String longitudeSuffix = c.getResources()
                .getString(point.getLongitudeE6() < 0 ? R.string.haf_geo_degree_west : R.string.haf_geo_degree_east);
        return format.format(Math.abs(point.getLatitude())) + latitudeSuffix + " "
                + format.format(Math.abs(point.getLongitude())) + longitudeSuffix;
    }

    /**
     * Returns the run of digits or of non-digits starting at the given index
     */
    public static String getCharacterRun(String s, int end, int start) {
        // Parameters come as (s, end, start); start must be a valid index and end at most
        // s.length(). The run covers characters of the same kind as s[start], up to but excluding
        // end; "AB12c" with end 5 and start 2 gives "12".
        StringBuilder builder = new StringBuilder();
        char first = s.charAt(start);
        builder.append(first);
        int i = start + 1;
        if (isDigit(first)) {
            for (; i < end; i++) {
                char next = s.charAt(i);
                if (!isDigit(next)) {
                    break;
                }
                builder.append(next);
            }
        } else {
            for (; i < end; i++) {
                char next = s.charAt(i);
                if (isDigit(next)) {
                    break;
                }
                builder.append(next);
            }
        }
        return builder.toString();
    }

    public static int compareStrings(String first, String second) {
        // null sorts like "---".
        String left = first == null ? "---" : first;
        String right = second == null ? "---" : second;
        Collator collator = Collator.getInstance();
        // SECONDARY strength distinguishes accents but ignores case differences.
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(left, right);
    }

    public static void appendWithSpan(SpannableStringBuilder builder, CharSequence text, Object span, int flags) {
        // The three-argument append with a span exists only from Lollipop on; older versions
        // append the text and set the span over the added range.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int start = builder.length();
            builder.append(text);
            builder.setSpan(span, start, builder.length(), flags);
        } else {
            builder.append(text, span, flags);
        }
    }

    public static Spanned formatProductLine(Context c, ItinerarySection section, List<RangedValue<ProductAttribute>> attributes) {
        // The product-line template contains placeholder keys from resources; each is replaced in
        // turn by the product name, the attribute icons and the direction.
        String productLine = c.getResources().getString(R.string.haf_productline_format)
                .replace(c.getResources().getString(R.string.haf_productline_product_key),
                        section instanceof ProductSection ? ((ProductSection) section).getName() : getConnectionLabel(c, section));
        StringBuilder icons = new StringBuilder();
        // Every attribute becomes an <img> tag named after its icon, followed by a space.
        for (RangedValue<ProductAttribute> attribute : attributes) {
            icons.append("<img src='");
            icons.append(attribute.getValue().getIconName());
            icons.append("' /> ");
        }
        String withIcons = productLine.replace(c.getResources().getString(R.string.haf_productline_attribute_icon_key),
                icons.toString());
        String direction = section instanceof ConnectionLoadable ? formatDirection(c, (ConnectionLoadable) section) : "";
        String html = withIcons.replace(c.getResources().getString(R.string.haf_productline_direction_key), direction);
        // strip a trailing line break
        if (html.toUpperCase(Locale.ROOT).endsWith("<BR />")) {
            html = html.substring(0, html.length() - 6);
        }
        if (html.toUpperCase(Locale.ROOT).endsWith("<BR/>")) {
            html = html.substring(0, html.length() - 5);
        }
        String trimmed = html.toUpperCase(Locale.ROOT).endsWith("<BR>") ? html.substring(0, html.length() - 4) : html;
        c.getResources();
        new ProductIconImageGetter(c, section);
        IconImageGetter imageGetter = new IconImageGetter(c);
        boolean isWalk = section instanceof ConnectionWalkSection;
        // IconImageGetter resolves the <img> tags inserted for the attributes.
        return Html.fromHtml(trimmed, imageGetter, null);
    }

    /**
     * The direction of a departure of a station board, or the origin of an arrival; the name of
     * the journey where it has none.
     */
    @Nullable
    public static CharSequence formatJourneyName(Context c, @NonNull Connection entry, boolean departure) {
        Journey journey = entry.getJourney();
        // Departures show the journey's direction, arrivals its origin; when the journey or that
        // value is missing, the entry's own name is used.
        String text = journey == null ? null : departure ? journey.getDirection() : journey.getOrigin();
        return text != null ? text : entry.getName();
    }

    /**
     * The name of a journey.
     */
    @Nullable
    public static CharSequence formatJourneyName(Context c, @NonNull Journey journey, boolean departure) {
        // The c and departure parameters are not used; only the journey name is returned.
        return journey.getName();
    }

    /**
     * The direction of a departure or arrival of a station board (the rows show their arrow
     * beside it); empty without one.
     */
    @NonNull
    public static CharSequence formatJourneyInfo(Context c, @NonNull Connection entry, boolean departure) {
        String direction = entry.getJourney() != null ? entry.getJourney().getDirection() : null;
        // A missing or blank direction gives "" rather than null.
        return direction == null || direction.trim().isEmpty() ? "" : direction;
    }

    /**
     * The arrival time of a section.
     */
    @NonNull
    public static String formatSectionTime(Context c, @NonNull ItinerarySection section) {
        // Passing false makes a negative arrival time produce "" instead of a placeholder.
        return formatOffsetTime(c, section.getArrival().getArrivalTime(), false);
    }

    public static CharSequence formatFrequency(Context c, ItinerarySection section) {
        if (section instanceof ConnectionLoadable) {
            ConnectionLoadable loadable = (ConnectionLoadable) section;
            if (loadable.getFrequency() != null) {
                Frequency frequency = loadable.getFrequency();
                int minInterval = frequency.getMinInterval();
                int maxInterval = frequency.getMaxInterval();
                String text;
                // With alternatives, the first-stop departure times of those alternatives that
                // have stops are listed, joined by the divider; if none has stops the result is
                // null.
                if (frequency.getAlternatives() != null && frequency.getAlternatives().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (Journey alternative : frequency.getAlternatives()) {
                        StopSequence stops = alternative.getStopSequence();
                        if (stops != null && stops.getStopCount() != 0) {
                            if (builder.length() > 0) {
                                builder.append(c.getString(R.string.haf_frequency_alternative_divider));
                            }
                            builder.append(formatOffsetTime(c, stops.getStop(0).getDepartureTime(), false));
                        }
                    }
                    if (builder.length() == 0) {
                        return null;
                    }
                    text = c.getString(R.string.haf_frequency_alternatives, builder.toString());
                } else {
                    // A real span (min below max) shows both bounds; equal values, or min above
                    // max, show min alone, so 5 and 10 give the span text and 10 and 10 the exact
                    // one.
                    text = minInterval != maxInterval && minInterval <= maxInterval
                            ? c.getString(R.string.haf_frequency_span, minInterval, maxInterval)
                            : c.getString(R.string.haf_frequency_exact, minInterval);
                }
                return text;
            }
        }
        return null;
    }

    public static String formatSubscriptionText(Context c, String text) {
        // Only the POSITIVE subscription mode picks the positive wording; every other mode uses
        // the negative one.
        int format = MainConfig.getInstance().getSubscriptionMode().equals(SubscriptionMode.POSITIVE)
                ? R.string.haf_connection_subscription_sub
                : R.string.haf_connection_subscription_sub_negative;
        return c.getResources().getString(format, text);
    }

    public static Spanned fromHtml(String html) {
        // From Android N on, fromHtml needs a mode flag; legacy mode matches the older
        // single-argument behaviour.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    public static boolean containsLinks(@NonNull Spanned spanned) {
        // True when any URLSpan lies anywhere in the text.
        return spanned.getSpans(0, spanned.length(), URLSpan.class).length > 0;
    }

    public static CharSequence withLink(CharSequence text, String url) {
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text; empty text gets a zero-length span.
        spannable.setSpan(new URLSpan(url), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence withClickAction(CharSequence text, Runnable action) {
        SpannableString spannable = new SpannableString(text);
        // The whole text becomes clickable and runs the action through RunnableSpan.
        spannable.setSpan(new RunnableSpan(action), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static boolean isDigit(char ch) {
        // Only ASCII digits count, unlike Character.isDigit, which also accepts other scripts'
        // digits.
        return ch >= '0' && ch <= '9';
    }

    public static String nullToEmpty(@Nullable String s) {
        return s == null ? "" : s;
    }

}
