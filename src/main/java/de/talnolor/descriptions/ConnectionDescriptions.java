/*
 * Builds accessibility text for itineraries, stops, sections, station board entries, attributes,
 * product groups, push notifications and reachable-stop lists from the data model and localized
 * string resources. Every public method is a standalone static function that keeps no state
 * between calls. Each one reads the given objects, picks resource strings and values formatted by
 * TextFormatter, StopTimeFormatter and similar helpers, and joins them into one string. The
 * private splitCamelCase helper is shared by the methods that speak a line or product name, so
 * that runs of capital letters come out separated by spaces.
 */
package de.talnolor.descriptions;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Platform;
import de.talnolor.data.Product;
import de.talnolor.data.ItinerarySection;
import de.talnolor.utils.AttributeFormatter;
import de.talnolor.utils.CurrencyFormatter;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import java.util.List;

public class ConnectionDescriptions {

    /**
     * Returns one of two shapes. A single walk, bike or car section gets a one-sentence template.
     * Any other itinerary gets a chain of blocks separated by semicolons: start, arrival,
     * cancellations, duration, changes, price and product names.
     */
    public static String describeConnection(Context context, Itinerary connection) {
        SectionStop firstSection;
        SectionStop lastSection;

        Resources res = context.getResources();
        String str = "";

        StopTimeFormatter stopTimeFormatter = new StopTimeFormatter(context);

        // firstSection and lastSection are stops, not sections; firstSection may be replaced below
        // when the trip starts with a walk.
        firstSection = connection.getFirstSection();

        lastSection = connection.getLastSection();

        // connection consists of walking section only
        if (connection.getSectionCount() == 1
                && connection.getSectionAt(0) instanceof ConnectionWalkSection) {
            ConnectionWalkSection walkSection =
                    (ConnectionWalkSection) connection.getSectionAt(0);
            String departureTime =
                    TextFormatter.formatOffsetTime(context, firstSection.getDepartureTime(), false);
            String duration = TextFormatter.formatDurationStyled(context, walkSection.getDuration(),
                    false);
            String distance = TextFormatter.formatDistance(context, walkSection.getDistance());

            // Only the car-only and bike-only GIS types get their own template; any other value,
            // null included, is spoken as walking.
            if (connection.getGis() == TalnolorDataTypes.ConnectionGisType.CARONLY) {
                return res.getString(R.string.haf_descr_conn_car_only, departureTime, duration,
                        distance);
            } else if (connection.getGis() == TalnolorDataTypes.ConnectionGisType.BIKEONLY) {
                return res.getString(R.string.haf_descr_conn_bike_only, departureTime, duration,
                        distance);
            } else {
                return res.getString(R.string.haf_descr_conn_walk_only, departureTime, duration,
                        distance);
            }

        } else {

            // check for walking section at beginning
            int[] indexes = ConnectionUtils.trainIndexRange(connection);
            // When the first index of the range is not 0, the sections before it are spoken as a
            // walk starting at the original departure time. firstSection then moves to the
            // departure stop of the section at that index, so the start-time block below uses that
            // stop's time.
            if (indexes != null && indexes[0] != 0) {
                str += " " + res.getString(R.string.haf_descr_conn_walk_block,
                        TextFormatter.formatOffsetTime(context, firstSection.getDepartureTime(), false));
                firstSection = connection.getSectionAt(indexes[0]).getDepartureStop();
                // The platform is added only when the stop has a departure platform; this walk
                // block always ends with a semicolon.
                str += " " + firstSection.getLocation().getName() + " " + (firstSection.getDeparturePlatform() != null ?
                        TextFormatter.formatPlatform(context, firstSection.getDeparturePlatform(),
                                R.string.haf_descr_conn_platform) : "") + ";";
            }

            str += " " + res.getString(R.string.haf_descr_conn_start_time_block,
                    stopTimeFormatter.describeTime(firstSection.getDepartureTime(),
                            firstSection.getRealDepartureTime())) + "; ";
            // The cancellation notice is added if the first stop has either cancel flag; without
            // one, only the " . " separator remains.
            str += " " + ((firstSection.isArrivalCanceled() || firstSection.isDepartureCanceled())
                    ?
                    res.getString(R.string.haf_descr_conn_connection_canceled)
                    : "") + ". ";
            str += res.getString(R.string.haf_descr_conn_arrival_time_block,
                    stopTimeFormatter.describeTime(lastSection.getArrivalTime(),
                            lastSection.getRealArrivalTime())) + "; ";
            str += " " + ((lastSection.isArrivalCanceled() || lastSection.isDepartureCanceled())
                    ?
                    res.getString(R.string.haf_descr_conn_connection_canceled)
                    : "") + ". ";
            str += res.getString(R.string.haf_descr_conn_duration_block_begin);

            int duration = connection.getDuration();
            // Duration is split as hours times 100 plus minutes, so 135 gives 1 hour and 35
            // minutes. A value of 200 skips nothing: it gives 2 hours followed by 0 minutes,
            // because the minutes block is always added.
            int hours = duration / 100;
            if (hours > 0) {
                str += " " + res.getQuantityString(R.plurals.haf_plural_hours, hours, hours);
            }
            int minutes = (duration % 100);
            str += " " + res.getQuantityString(R.plurals.haf_plural_minutes, minutes, minutes) + ";";

            // A negative change count adds no block at all.
            if (connection.getChanges() == 0) {
                str += " " + res.getString(R.string.haf_zero_changes_description);
            } else if (connection.getChanges() > 0) {
                str += " " +
                        res.getQuantityString(R.plurals.haf_plural_changes_description,
                                connection.getChanges(), connection.getChanges()) + ";";
            }

            if (connection.getJourneyData() != null) {
                String priceFormatted =
                        CurrencyFormatter.formatPrice(context, connection.getJourneyData());
                // The price block appears only when there is journey data and the formatter
                // returns text for it.
                if (priceFormatted != null) {
                    str += " " + priceFormatted + ";";
                }
            }

            str += " " + res.getString(R.string.haf_descr_conn_product_prefix);
            String add;
            boolean anyLoadableSectionFound = false;
            // Only ConnectionLoadable sections contribute names, and null or empty names are
            // skipped without a divider. The divider goes before every added name after the first,
            // so names A and B give " A <divider> B".
            for (int i = 0; i < connection.getSectionCount(); i++) {
                if (connection.getSectionAt(i) instanceof ConnectionLoadable) {
                    add = splitCamelCase(connection.getSectionAt(i).getName());
                    if (add == null || "".equals(add)) {
                        continue;
                    }
                    if (anyLoadableSectionFound) {
                        str += " " + res.getString(R.string.haf_descr_conn_product_divider);
                    }
                    str += " " + add;
                    anyLoadableSectionFound = true;
                }
            }
            str += ";";

            // A semicolon was just appended, so this always holds and removes it again; the text
            // ends with the product list.
            if (str.endsWith(";")) {
                str = str.substring(0, str.length() - 1);
            }
        }

        return str;
    }

    /**
     * In route-stop mode it speaks the name and either the arrival or the departure time, chosen
     * by showArrival. In the other mode it speaks the name (type-1 locations only), then an
     * arrival block, a departure block or both, each with its platform. The cancelled flags stop
     * the same cancellation from being spoken twice.
     */
    public static String describeStop(Context context, SectionStop stop, boolean showArrival,
            boolean showDeparture, boolean isRouteStop) {
        Resources res = context.getResources();
        String str = "";

        boolean isTrainStop = false;
        // Only locations of type 1 get the stop-name prefix template; other locations are named
        // only in the route-stop branch.
        if (stop.getLocation().getType() == 1) {
            isTrainStop = true;
        }

        boolean cancelledDeparture = false;
        boolean cancelledArrival = false;

        StopTimeFormatter stopTimeFormatter = new StopTimeFormatter(context);

        if (isTrainStop && !isRouteStop) {
            str += res.getString(R.string.haf_descr_stop_prefix_block, stop.getLocation().getName() + " ");
        }

        if (isTrainStop && isRouteStop) {

            str += res.getString(R.string.haf_descr_stop_prefix_block, stop.getLocation().getName() + " ");
            // With showArrival false the walk-start label is used together with the departure
            // times.
            str += res.getString(showArrival ? R.string.haf_arrival : R.string.haf_descr_conn_walk_start) + " " +
                    stopTimeFormatter.describeTime(showArrival ? stop.getArrivalTime() : stop.getDepartureTime(),
                            showArrival ? stop.getRealArrivalTime() : stop.getRealDepartureTime());

            // A departure cancellation takes precedence, so at most one notice is added even when
            // both flags are set.
            if (stop.isDepartureCanceled()) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);

                // canceled departure info already spoken
                cancelledDeparture = true;
            } else if (stop.isArrivalCanceled()) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);

                // canceled arrival info already spoken
                cancelledArrival = true;
            }
        }

        if (!isTrainStop && isRouteStop) {
            str +=
                    stop.getLocation().getName() + ", " + res.getString(showArrival ? R.string.haf_arrival :
                            R.string.haf_descr_conn_walk_start) + " " +
                            stopTimeFormatter.describeTime(showArrival ? stop.getArrivalTime() : stop.getDepartureTime(),
                                    showArrival ? stop.getRealArrivalTime() : stop.getRealDepartureTime());
            if (stop.isDepartureCanceled() && !cancelledDeparture) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                cancelledDeparture = true;
            } else if (stop.isArrivalCanceled() && !cancelledArrival) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
                cancelledArrival = true;
            }
        }

        // The cancelled flags are set only in the route-stop branches, so in this mode the arrival
        // cancellation is always spoken when flagged.
        if (showArrival && !isRouteStop) {
            str += " " + res.getString(R.string.haf_descr_stop_arrival_time_block,
                    stopTimeFormatter.describeTime(stop.getArrivalTime(), stop.getRealArrivalTime())) + " ";
            if (stop.isArrivalCanceled() && !cancelledArrival) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
            }

            // The false argument asks for the arrival platform block; the departure block below
            // passes true. The platform-changed notice follows only when the platform text is not
            // empty, and it reacts to a change on either side.
            String p = TextFormatter.formatPlatformBlock(context, stop, false);
            if (!TextUtils.isEmpty(p)) {
                str += " " + p + " ";
                if (stop.isDeparturePlatformChanged() || stop.isArrivalPlatformChanged()) {
                    str += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                }
            }
        }

        if (showDeparture && !isRouteStop) {
            str += " " + res.getString(R.string.haf_descr_conn_start_time_block,
                    stopTimeFormatter.describeTime(stop.getDepartureTime(), stop.getRealDepartureTime())) + " ";
            if (stop.isDepartureCanceled() && !cancelledDeparture) {
                str += " " + res.getString(R.string.haf_descr_conn_connection_canceled);
            }
            String p = TextFormatter.formatPlatformBlock(context, stop, true);
            if (!TextUtils.isEmpty(p)) {
                str += " " + p + " ";
                if (stop.isDeparturePlatformChanged() || stop.isArrivalPlatformChanged()) {
                    str += res.getString(R.string.haf_descr_conn_connection_platform_changed);
                }
            }
        }

        return str;
    }

    /**
     * Only ConnectionLoadable sections get the section prefix and a direction. The leading space
     * is appended even when the prefix is empty.
     */
    public static String describeSection(Context context, ItinerarySection section) {
        Resources res = context.getResources();

        StringBuilder sb = new StringBuilder();

        boolean ticketableSection = section instanceof ConnectionLoadable;

        sb.append(ticketableSection ? res.getString(R.string.haf_descr_section_prefix_block) : "");
        sb.append(" ");

        sb.append(splitCamelCase(TextFormatter.getConnectionLabel(context, section)));
        if (ticketableSection) {
            String direction =
                    TextFormatter.formatDirection(context, (ConnectionLoadable) section);
            String arrow = res.getString(R.string.haf_arrow_right);
            String descriptiveArrow = " " + res.getString(R.string.haf_descr_arrow_right) + " ";
            // The arrow symbol inside the direction text is replaced by its spoken word, padded
            // with spaces, so it is read aloud; an empty direction adds nothing.
            if (direction != null && direction.length() > 0) {
                sb.append("; ");
                sb.append(direction.replace(arrow, descriptiveArrow));
            }
        }

        return sb.toString();
    }

    /**
     * Forward gives name, right-arrow word and destination; backward gives name, left-arrow word
     * and origin.
     */
    public static String describeSectionArrow(Context context, Journey section, boolean forward) {
        StringBuilder sb = new StringBuilder();
        sb.append(splitCamelCase(section.getName()));
        sb.append(" ");
        sb.append(context.getString(forward ? R.string.haf_descr_arrow_right
                : R.string.haf_descr_arrow_left));
        sb.append(" ");
        sb.append(forward ? section.getDestination() : section.getOrigin());
        return sb.toString();
    }

    /**
     * An entry of a station board: its name and, for a departure with a known destination, the
     * arrow and the destination.
     */
    public static String describeJourney(Context context, Connection entry, boolean departure) {
        StringBuilder sb = new StringBuilder();
        if (entry.getName() != null) {
            sb.append(splitCamelCase(entry.getName()));
        }
        if (departure && entry.getDestination() != null && entry.getDestination().getName() != null) {
            sb.append(" ").append(context.getString(R.string.haf_descr_arrow_right)).append(" ").append(entry.getDestination().getName());
        }
        return sb.toString();
    }

    /**
     * The section prefix is always present; the arrow and destination are added only when the
     * journey has a destination.
     */
    public static String describeSectionWithDestination(Context context, Journey section) {
        String str = context.getString(R.string.haf_descr_section_prefix_block) + " ";

        str += splitCamelCase(section.getName());
        if (section.getDestination() != null) {
            str += " " + context.getString(R.string.haf_descr_arrow_right) + " " + section.getDestination();
        }
        return str;
    }

    // inserts a space between two consecutive upper case letters
    private static String splitCamelCase(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }

        // Null and one-character strings are returned as they are. For example, "ICE" becomes "I C
        // E" and "RE5" becomes "R E5", while "Bus" stays unchanged because no two capitals are
        // adjacent.
        String r = s.substring(0, 1);
        for (int i = 1; i < s.length(); i++) {
            if (Character.isUpperCase(s.charAt(i)) &&
                    Character.isUpperCase(s.charAt(i - 1))) {
                r += " ";
            }
            r += s.charAt(i);
        }

        return r;
    }

    /**
     * An empty list returns an empty string without the prefix. Otherwise the first description
     * follows the prefix after a space and the others follow ", ", so two attributes give prefix +
     * " A, B".
     */
    public static String describeAttributes(Context context, List<AttributeEntry<Attribute>> list) {
        String str = "";

        Resources res = context.getResources();

        if (list.size() > 0) {
            str += res.getString(R.string.haf_descr_section_prefix_attribute);
        }
        String text;
        boolean first = true;
        for (AttributeEntry<Attribute> attr : list) {
            AttributeFormatter attributeFormatter = new AttributeFormatter(context, attr.getValue());
            text = attributeFormatter.getDescription();
            str += (first ? " " : ", ") + text;
            first = false;
        }

        return str;
    }

    public static String describeSectionShort(Context context, ItinerarySection section) {
        return TextFormatter.formatStopDescription(context, section, true, true, false, false);
    }

    /**
     * A product is included only when every bit of its product class is set in the products mask.
     * Class 4 with mask 6 gives 4 & 6 = 4 and is included, while mask 2 gives 0 and is excluded.
     * Products with null or empty names are skipped, and names are joined with ", ".
     */
    public static CharSequence joinStopNames(Context context, GeoLocation location, int products) {
        StringBuilder sb = new StringBuilder();
        for (Product product : location.getProducts()) {
            int i = product.getProductClass() & products;
            if (i == product.getProductClass() && product.getDetails().getName() != null &&
                    product.getDetails().getName().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(product.getDetails().getName());
            }
        }
        return sb.toString();
    }

    /**
     * Every group whose bitfield contains all bits of the connection's product class matches, and
     * each match overwrites str, so the last matching group wins. With no match, or when the
     * connection has no short name, the result is "".
     */
    public static String describeProductGroup(Context context, GeoLocation location, Connection connection) {
        String str = "";

        ProductGroups pg = new ProductGroups(context, R.array.haf_prodgroups_default, location);
        for (int i = 0; i < pg.getCount(); i++) {
            int j = connection.getProductClass() & pg.getBitfieldAt(i);
            if (j == connection.getProductClass() && connection.getDetails().getShortName() != null &&
                    connection.getDetails().getShortName().length() > 0) {
                str = pg.getNameAt(i);
            }
        }

        return str;
    }

    /**
     * For each group the text is the group name followed by the comma-separated display names of
     * its products that have a non-empty name. The trailing ", " is cut only when tmp is longer
     * than 2 characters, and tmp is reset for the next group. A group without named products
     * yields its name followed by two spaces.
     */
    public static String describeProductGroups(GeoLocation location, ProductGroups prodgroups) {
        String str = "";
        String tmp = "";

        for (int i = 0; i < prodgroups.getCount(); i++) {
            for (Product product : CurrentLocationProvider.filterProducts(location, prodgroups.getBitfieldAt(i))) {
                if (!TextUtils.isEmpty(product.getDetails().getName())) {
                    tmp += product.getDisplayName() + ", ";
                }
            }
            str += prodgroups.getNameAt(i) + " ";
            if (tmp.length() > 2) {
                tmp = tmp.substring(0, tmp.length() - 2);
            }
            str += tmp + " ";
            tmp = "";
        }
        return str;
    }

    /**
     * A positive news count takes precedence over messages; with neither, the suffix str stays
     * empty. The connection-alert template receives irrelevant1, irrelevant2, message and the
     * suffix, while the news-channel template omits irrelevant1.
     */
    public static String describePushNotification(Context context, boolean isFromNewsChannel, int news, int messages,
            String irrelevant1, String irrelevant2, String message) {
        String str = "";

        if (news > 0) {
            str += context.getString(R.string.haf_descr_push_new_messages_available);
        } else if (messages > 0) {
            str += context.getString(R.string.haf_descr_push_messages_available);
        }


        if (!isFromNewsChannel) {
            return context.getString(R.string.haf_descr_push_connection_alert, irrelevant1, irrelevant2, message, str);
        } else {
            return context.getString(R.string.haf_descr_push_news_channel, irrelevant2, message, str);
        }
    }

    /**
     * Every "-" in each entry is replaced by the localized connecting word, and entries are joined
     * with ", ". The list is then inserted with the source name into the reachable-stops template;
     * an empty array gives an empty list.
     */
    public static String describeReachableStops(Context context, String[] stops, GeoLocation source) {

        StringBuilder sb = new StringBuilder();

        StringBuilder sbstops = new StringBuilder();
        for (int i = 0; i < stops.length; i++) {
            sbstops.append(stops[i].replace("-", context.getString(R.string.haf_descr_reachable_to)));
            if (i < stops.length - 1) {
                sbstops.append(", ");
            }
        }
        sb.append(context.getString(R.string.haf_map_reachable, source.getName(), sbstops.toString()));
        return sb.toString();
    }

    /**
     * A null info returns "". Otherwise the text is the departure or arrival label, the station
     * name and a cancellation notice for that same direction only. The platform follows when the
     * stop has one for that direction.
     */
    public static String describeDepartureArrival(Context context, ConnectionLoadable info, CharSequence departureArrivalStationName,
            boolean isDeparture) {
        StringBuilder sb = new StringBuilder();
        if (info != null) {
            Platform p;
            if (isDeparture) {
                p = info.getDepartureStop().getDeparturePlatform();
            } else {
                p = info.getArrivalStop().getArrivalPlatform();
            }

            // add departure or arrival name value and location to the message
            sb.append(context.getString(isDeparture ? R.string.haf_departure
                    : R.string.haf_arrival));
            sb.append(" ");
            sb.append(departureArrivalStationName);
            sb.append(" ");

            if ((!isDeparture && info.getArrivalStop().isArrivalCanceled())
                    || (isDeparture && info.getDepartureStop().isDepartureCanceled())) {
                sb.append(context.getString(R.string.haf_descr_conn_connection_canceled));
            }

            sb.append(" ");

            sb.append(p != null ? TextFormatter.formatPlatform(context, p,
                    R.string.haf_share_platform_long) : "");
        }
        return sb.toString();
    }


}
