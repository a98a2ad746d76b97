/*
 * Lists the service methods that a request frame can name in its meth field, each constant holding
 * the mixed-case string that identifies it. Conversion between constant and string goes through a
 * map built once at class load. toString and fromValue work on that string, while name() and
 * valueOf work on the upper-case constant name, so the two pairs must not be mixed.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceMethod {
    /**
     * Example of the split: LOC_MATCH.toString() is "LocMatch" and fromValue("LocMatch") returns
     * LOC_MATCH, while valueOf("LocMatch") and fromValue("LOC_MATCH") both throw
     * IllegalArgumentException.
     */
    @SerializedName("LocMatch") LOC_MATCH("LocMatch"),
    @SerializedName("LocGeoPos") LOC_GEO_POS("LocGeoPos"),
    @SerializedName("LocDetails") LOC_DETAILS("LocDetails"),
    @SerializedName("LocWalkDetails") LOC_WALK_DETAILS("LocWalkDetails"),
    @SerializedName("LocGeoReach") LOC_GEO_REACH("LocGeoReach"),
    @SerializedName("StationBoard") STATION_BOARD("StationBoard"),
    @SerializedName("TripSearch") TRIP_SEARCH("TripSearch"),
    @SerializedName("PartialSearch") PARTIAL_SEARCH("PartialSearch"),
    @SerializedName("Reconstruction") RECONSTRUCTION("Reconstruction"),
    @SerializedName("JourneyDetails") JOURNEY_DETAILS("JourneyDetails"),
    @SerializedName("JourneyMatch") JOURNEY_MATCH("JourneyMatch"),
    @SerializedName("JourneyGeoPos") JOURNEY_GEO_POS("JourneyGeoPos"),
    @SerializedName("JourneyTrackMatch") JOURNEY_TRACK_MATCH("JourneyTrackMatch"),
    @SerializedName("GisRoute") GIS_ROUTE("GisRoute"),
    @SerializedName("HimSearch") HIM_SEARCH("HimSearch"),
    @SerializedName("HimAffect") HIM_AFFECT("HimAffect"),
    @SerializedName("HimDetails") HIM_DETAILS("HimDetails"),
    @SerializedName("HimMatch") HIM_MATCH("HimMatch"),
    @SerializedName("GeoFeatureDetails") GEO_FEATURE_DETAILS("GeoFeatureDetails"),
    @SerializedName("GeoFeatureGeoPos") GEO_FEATURE_GEO_POS("GeoFeatureGeoPos"),
    @SerializedName("FeedbackMail") FEEDBACK_MAIL("FeedbackMail"),
    @SerializedName("ServerInfo") SERVER_INFO("ServerInfo"),
    @SerializedName("TariffSearch") TARIFF_SEARCH("TariffSearch"),
    @SerializedName("SubscrUserCreate") SUBSCR_USER_CREATE("SubscrUserCreate"),
    @SerializedName("SubscrUserUpdate") SUBSCR_USER_UPDATE("SubscrUserUpdate"),
    @SerializedName("SubscrUserDelete") SUBSCR_USER_DELETE("SubscrUserDelete"),
    @SerializedName("SubscrUserDetails") SUBSCR_USER_DETAILS("SubscrUserDetails"),
    @SerializedName("SubscrCreate") SUBSCR_CREATE("SubscrCreate"),
    @SerializedName("SubscrUpdate") SUBSCR_UPDATE("SubscrUpdate"),
    @SerializedName("SubscrDelete") SUBSCR_DELETE("SubscrDelete"),
    @SerializedName("SubscrDetails") SUBSCR_DETAILS("SubscrDetails"),
    @SerializedName("SubscrSearch") SUBSCR_SEARCH("SubscrSearch"),
    @SerializedName("SubscrNotification") SUBSCR_NOTIFICATION("SubscrNotification"),
    @SerializedName("SubscrChannelCreate") SUBSCR_CHANNEL_CREATE("SubscrChannelCreate"),
    @SerializedName("SubscrChannelUpdate") SUBSCR_CHANNEL_UPDATE("SubscrChannelUpdate"),
    @SerializedName("SubscrChannelDelete") SUBSCR_CHANNEL_DELETE("SubscrChannelDelete"),
    @SerializedName("SubscrChannelConfirm") SUBSCR_CHANNEL_CONFIRM("SubscrChannelConfirm"),
    @SerializedName("SubscrChannelSendDetails") SUBSCR_CHANNEL_SEND_DETAILS("SubscrChannelSendDetails");

    private final String value;
    /**
     * Declared before the static block so that it exists when the block runs; static initializers
     * run in text order, after the constants themselves.
     */
    private static Map<String, HCIServiceMethod> constants = new HashMap<String, HCIServiceMethod>();

    static {
        // A new constant needs only a new line above, since this loop picks it up through
        // values(). If two constants had the same string, the map would hold only the later one.
        for (HCIServiceMethod c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIServiceMethod(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "locmatch" or null throws, with the given string as
     * the exception message.
     */
    public static HCIServiceMethod fromValue(String value) {
        HCIServiceMethod constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
