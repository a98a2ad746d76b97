/*
 * Groups the data model's enumerations as nested types of a holder class that cannot be
 * instantiated. Most of them are plain sets of constants. LineStyle stores its own int value for
 * each constant and can look a constant up from that value. NetworkStatuscodes derives a negative
 * code from each constant's position.
 */
package de.talnolor.data;

/**
 * The enumerations of the data model.
 */
public final class TalnolorDataTypes {

    /**
     * The private constructor keeps anyone from creating an instance of this holder.
     */
    private TalnolorDataTypes() {
    }

    public enum Alternatives {
        NONE, HAS_ALTERNATIVE, IS_ALTERNATIVE
    }

    public enum ChangeRating {
        NO_INFO, GUARANTEED, REACHABLE, UNLIKELY, IMPOSSIBLE
    }

    public enum ConnectionChecksumType {
        NORMAL, ANYDAY, NOTRAINNAME
    }

    public enum ConnectionErrorType {
        OK, PARTIAL, CANCELLED, ERROR
    }

    public enum ConnectionGisType {
        NONE, WALKONLY, BIKEONLY, CARONLY
    }

    public enum ConnectionSortMode {
        TIME, DEPARTURE, ARRIVAL, DURATION, CHANGES, COMFORT, PRICE, USEABLE_TIME
    }

    public enum ExportResultCode {
        OK, ERROR, ERROR_LOADING_URL
    }

    public enum FlyoutType {
        NONE, LOCATION, JOURNEY, LIST
    }

    public enum GisOrientation {
        U, N, NE, E, SE, S, SW, W, NW
    }

    public enum HttpMethod {
        GET, POST
    }

    public enum IVGisType {
        WALK, BIKE, TRANSFER, CHECKIN, CHECKOUT, DEVIATION, TETA, UNKNOWN
    }

    /**
     * Each constant keeps its own stored value instead of relying on its ordinal, so getLineStyle
     * can map stored ints back to constants.
     */
    public enum LineStyle {
        NONE(0), SOLID(1), DOTTED(2);

        private final int value;

        LineStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The style with the given value; SOLID for an unknown value. */
        public static LineStyle getLineStyle(int value) {
            // This is a linear scan over the three constants. For example, getLineStyle(2) returns
            // DOTTED and getLineStyle(0) returns NONE, while getLineStyle(7) finds no match and
            // ends at the SOLID fallback.
            for (LineStyle style : values()) {
                if (style.value == value) return style;
            }
            return SOLID;
        }
    }

    public enum LocationViewMode {
        SB, LO, PO
    }

    public enum MapHintType {
        NOTIFICATION, LOADING_INDICATOR, BACKGROUND_TASK
    }

    public enum MessageGroup {
        DEFAULT, TAGGED, LOWER
    }

    public enum MessageStyleType {
        UNKNOWN, INFO, ANNOUNCEMENT, CRITICAL
    }

    public enum NetworkStatuscodes {
        ERROR_CERTIFICATE, ERROR_OUT_OF_MEMORY, ERROR_STREAM_READ;

        /** The status code that a ServerException carries for this status (negative, unlike HTTP codes). */
        public int value() {
            // The code is derived from declaration order: ERROR_CERTIFICATE gives -1000,
            // ERROR_OUT_OF_MEMORY gives -1001 and ERROR_STREAM_READ gives -1002. Inserting or
            // reordering constants changes the codes. The codes stay below zero, so they cannot
            // collide with HTTP status codes.
            return -1000 - ordinal();
        }
    }

    public enum ProblemState {
        NONE, CANCEL, TOOEARLY, TOOLATE
    }

    public enum RealtimeMode {
        SERVER_DEFAULT, NO_REALTIME, HYBRID
    }

    public enum ReservationState {
        UNKNOWN, NOT_RESERVED, RESERVED
    }

    public enum RevitalisationState {
        OK, UPDATE, BROKEN
    }

    public enum SearchMode {
        ONLINE_ONLY, ONLINE_PREFERRED, OFFLINE_PREFERRED, OFFLINE_ONLY
    }

    public enum SotMode {
        UNKNOWN, IN_TRAIN, AT_CHANGE_STOP, AT_PASSED_STOP, AT_DESTINATION
    }

    public enum SubscriptionState {
        NO, PARTIAL, YES
    }

    public enum TicketingLibraryType {
        NONE, EOS
    }

    public enum ZugPosMode {
        CALC, CALC_ONLY, CALC_REPORT, CALC_FOR_REPORT, CALC_FOR_REPORT_START, REPORT_ONLY, REPORT_ONLY_WITH_STOPS
    }
}
