/*
 * Holds one location: name, server id, type code, micro-degree coordinates and many optional
 * fields for display, routing and attached data, mostly set and read through plain accessors. The
 * text id is kept as set and parsed on demand into a station number by getStationId, which getId
 * also returns. copy clones the object and gives the clone its own product list, attribute list
 * and extras map, while other references such as mainMast, parentLocation and the transient data
 * objects stay shared. Equality and hashing use only name, id, type and both coordinates.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonParseException;

/**
 * A location: station (type 1), address (2), point of interest (4), coordinate (3) or a special
 * entry (98 = current position, 101 = nearby stations, ...). Coordinates are micro degrees, x the
 * longitude and y the latitude.
 */
public class GeoLocation implements LocationItem, Cloneable {

    /**
     * The no-argument constructor passes an empty string, but setName and GeoLocation(String) can
     * still store null.
     */
    private String name;
    /**
     * Server id as text: either a bare station number or a longer id with an "L=" part, both read
     * by getStationId.
     */
    private String id;
    /**
     * Stays 0 for a location built from a name alone, which getTypeName reports as "location".
     */
    private int type;
    /**
     * Together with y, the value 0 means no coordinate to getCoordinate.
     */
    private int x;
    private int y;
    private String description;
    private String shortName;
    private String alias;
    private int flags;
    /**
     * Starts as an empty list and is re-created by getProducts when null, so readers going through
     * the getter never see null.
     */
    private transient List<Product> products = new ArrayList<>();
    /**
     * setAttributes may store null here; copy keeps a null list as null.
     */
    private List<AttributeEntry<Attribute>> attributes = new ArrayList<>();
    /**
     * Null until set or until addFilter creates it on first use.
     */
    protected Map<String, String> extras;
    private String iconName;
    /**
     * Starts at -1, which has every bit of the int set.
     */
    private int categoryMask = -1;
    /**
     * Read back through getProductMask; there is no getter named after this field.
     */
    private int productClasses;
    private int changeTime;
    private int distance = -1;
    private int localId;
    private String category;
    private String typeName;
    private String externalId;
    private String webUrl;
    /**
     * This and the following transient fields hold attached objects that copy shares with its
     * source rather than duplicating.
     */
    private transient Info externalLink;
    private transient Map<String, List<TimeGrid>> dataGrids;
    private transient JourneyData tariffData;
    private transient JourneyData ticketData;
    private transient JourneyData journeyData;
    private transient RouteFlattener routeFlattener;
    /** The stations around the location (its course graph), once loaded. */
    private transient List<GeoLocation> courseGraph;
    /**
     * The clone made by copy points to this same instance, as it does for parentLocation.
     */
    private GeoLocation mainMast;
    private GeoLocation parentLocation;
    private TalnolorDataTypes.LocationViewMode viewMode;
    private boolean hidden;
    /**
     * Backs isRefinable and needsResolution alike, and needsStationChoice for types other than 1.
     */
    private boolean refineNeeded;
    /**
     * Locations start routable; only setRoutable(false) clears the flag.
     */
    private boolean routable = true;
    private boolean fixed;
    private boolean positionFixed;
    private boolean fromContacts;
    private boolean userInput;
    private boolean current;
    private boolean currentPosition;

    /**
     * An empty name rather than null, so toString of a default location never returns null.
     */
    public GeoLocation() {
        this("");
    }

    /**
     * Leaves type 0, id null and coordinates 0/0, so getCoordinate returns null until a point is
     * set.
     */
    public GeoLocation(String name) {
        this.name = name;
    }

    /** A coordinate location; longitude first, both in micro degrees. */
    public GeoLocation(String name, int x, int y) {
        this(name);
        // Type 3 marks a coordinate location, which getTypeName reports as "coordinate".
        this.type = 3;
        this.x = x;
        this.y = y;
    }

    /** A coordinate location; longitude first, both in degrees. */
    public GeoLocation(String name, double longitude, double latitude) {
        // Rounds degrees to micro degrees; for example, a longitude of 13.4049541 becomes
        // 13404954.
        this(name, (int) Math.round(longitude * 1e6), (int) Math.round(latitude * 1e6));
    }

    /** A location with the given name and server id. */
    public static GeoLocation create(String name, String id) {
        GeoLocation location = new GeoLocation(name);
        location.setId(id);
        // Marks the result as a station, so needsStationChoice is false for it whatever
        // refineNeeded holds.
        location.setType(1);
        return location;
    }

    /** A copy of the given location; null for null. */
    @Nullable
    public static GeoLocation copy(@Nullable GeoLocation location) {
        if (location == null) return null;
        try {
            // clone makes a shallow copy; the next lines replace only the collections, so every
            // other referenced object stays shared with the source.
            GeoLocation copy = (GeoLocation) location.clone();
            // getProducts turns a null list into an empty one first, so the copy always gets a
            // non-null product list.
            copy.products = new ArrayList<>(location.getProducts());
            // New containers mean that adding to or removing from the copy's lists or map leaves
            // the source alone, though the elements themselves are shared.
            copy.attributes = location.attributes != null ? new ArrayList<>(location.attributes) : null;
            copy.extras = location.extras != null ? new java.util.HashMap<>(location.extras) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // GeoLocation implements Cloneable, so Object.clone does not throw here; the wrap
            // keeps copy free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The location as a JSON string; deserialize reads it back. */
    public String serialize() {
        return new Gson().toJson(this);
    }

    /** The location of a string from serialize; null for null or an unreadable string. */
    @Nullable
    public static GeoLocation deserialize(@Nullable String serialized) {
        if (serialized == null) return null;
        try {
            return new Gson().fromJson(serialized, GeoLocation.class);
        } catch (JsonParseException | IllegalStateException e) {
            // A JSON parse failure and an IllegalStateException both become null, so callers only
            // need a null check.
            return null;
        }
    }

    public byte[] toBytes() {
        // UTF-8 bytes of the JSON from serialize, so names with non-ASCII characters survive
        // decoding with the same charset.
        return serialize().getBytes(StandardCharsets.UTF_8);
    }

    public GeoLocation toLocation() {
        // Returns a copy, so edits to the result do not touch this location apart from the shared
        // objects such as mainMast.
        return copy(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same field as setName; there is no separate display name.
     */
    public void setDisplayName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    /** The numeric station number: the id itself, or its "L=" part; 0 if there is none. */
    public int getStationId() {
        if (id == null) return 0;
        // Looks for "L=" and digits at the start of the id or right after an "@". For "A=1@O=Main
        // St@L=8000105@" the digits 8000105 are used. An id without such a part is parsed whole,
        // so "8000105" also gives 8000105.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|@)L=(\\d+)").matcher(id);
        String digits = m.find() ? m.group(1) : id;
        try {
            // Digits too long for an int, or a non-numeric id such as "abc", throw
            // NumberFormatException and yield 0.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The station number; see getStationId. getIdentifier gives the full server id. */
    public int getId() {
        // Returns the parsed number, so setId("abc") followed by getId() gives 0; the stored text
        // is read through getIdentifier.
        return getStationId();
    }

    /** Sets the server id (a station number or a full location id). */
    public void setId(String id) {
        this.id = id;
    }

    public void setId(int id) {
        // Stores the number as text, so setId(42) and setId("42") leave the same identifier.
        this.id = String.valueOf(id);
    }

    public String getIdentifier() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getGeoX() {
        return x;
    }

    public int getGeoY() {
        return y;
    }

    public int getLatitudeE6() {
        return y;
    }

    public int getLongitudeE6() {
        return x;
    }

    public int getLatitude() {
        return y;
    }

    public void setLatitude(int latitude) {
        this.y = latitude;
    }

    public int getLongitude() {
        return x;
    }

    public void setLongitude(int longitude) {
        this.x = longitude;
    }

    public GeoPoint getGeoPoint() {
        // GeoPoint takes latitude first, so y is passed before x.
        return new GeoPoint(y, x);
    }

    public GeoPoint getPoint() {
        return getGeoPoint();
    }

    public GeoPoint getPosition() {
        return getGeoPoint();
    }

    /** The coordinate; null while the location has none. */
    @Nullable
    public GeoPoint getCoordinate() {
        // Treats exactly 0/0 as unset, so a location placed at 0/0 also gives null here, while
        // getGeoPoint still returns a point for it.
        return x == 0 && y == 0 ? null : getGeoPoint();
    }

    public GeoPoint getCoordinates() {
        // Unlike getCoordinate, this always returns a point, even for 0/0.
        return getGeoPoint();
    }

    public void setCoordinate(@Nullable GeoPoint point) {
        setCoordinates(point);
    }

    public void setCoordinates(@Nullable GeoPoint point) {
        // A null point sets both coordinates to 0, which getCoordinate then reports as null.
        this.x = point == null ? 0 : point.getLongitudeE6();
        this.y = point == null ? 0 : point.getLatitudeE6();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public List<Product> getProducts() {
        // Replaces a null list, for example one left by setProducts(null), so the result is never
        // null.
        if (products == null) products = new ArrayList<>();
        return products;
    }

    public void setProducts(List<Product> products) {
        // Keeps the caller's list itself, not a copy; later changes to that list show here.
        this.products = products;
    }

    public List<AttributeEntry<Attribute>> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributeEntry<Attribute>> attributes) {
        // Keeps the caller's list itself; null is stored and returned as null by getAttributes.
        this.attributes = attributes;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getCategoryMask() {
        return categoryMask;
    }

    public void setCategoryMask(int categoryMask) {
        this.categoryMask = categoryMask;
    }

    public int getProductMask() {
        // Returns the value stored by setProductClasses.
        return productClasses;
    }

    public void setProductClasses(int productClasses) {
        this.productClasses = productClasses;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(int changeTime) {
        this.changeTime = changeTime;
    }

    /** Distance in meters; -1 while unknown. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    /**
     * The name of the kind of location: the one set, else that of its type ("station", "address",
     * "coordinate", "poi", or "location" for another type).
     */
    public String getTypeName() {
        // A type name that has been set wins over the type code, even if the two disagree.
        if (typeName != null) {
            return typeName;
        }
        // For example, type 3 gives "coordinate", while 0 or 98 give "location".
        switch (type) {
            case 1: return "station";
            case 2: return "address";
            case 3: return "coordinate";
            case 4: return "poi";
            default: return "location";
        }
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Info getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(Info externalLink) {
        this.externalLink = externalLink;
    }

    public Map<String, List<TimeGrid>> getDataGrids() {
        return dataGrids;
    }

    public void setDataGrids(Map<String, List<TimeGrid>> dataGrids) {
        this.dataGrids = dataGrids;
    }

    public JourneyData getTariffData() {
        return tariffData;
    }

    public void setTariffData(JourneyData tariffData) {
        this.tariffData = tariffData;
    }

    public JourneyData getTicketData() {
        return ticketData;
    }

    public void setTicketData(JourneyData ticketData) {
        this.ticketData = ticketData;
    }

    public JourneyData getJourneyData() {
        return journeyData;
    }

    public void setJourneyData(JourneyData journeyData) {
        this.journeyData = journeyData;
    }

    public RouteFlattener getRouteFlattener() {
        return routeFlattener;
    }

    public void setRouteFlattener(RouteFlattener routeFlattener) {
        this.routeFlattener = routeFlattener;
    }

    @Nullable
    public GeoLocation getMainMast() {
        return mainMast;
    }

    public void setMainMast(GeoLocation mainMast) {
        this.mainMast = mainMast;
    }

    @Nullable
    public GeoLocation getParentLocation() {
        return parentLocation;
    }

    public void setParentLocation(GeoLocation parentLocation) {
        this.parentLocation = parentLocation;
    }

    public TalnolorDataTypes.LocationViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(TalnolorDataTypes.LocationViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRefinable() {
        return refineNeeded;
    }

    /**
     * Reads the same flag as isRefinable.
     */
    public boolean needsResolution() {
        return refineNeeded;
    }

    public void setRefineNeeded(boolean refineNeeded) {
        this.refineNeeded = refineNeeded;
    }

    /** An address or coordinate without a station must be resolved to stations first. */
    public boolean needsStationChoice() {
        // For example, refineNeeded true with type 2 gives true, but with type 1 gives false.
        return refineNeeded && type != 1;
    }

    public boolean isRoutable() {
        return routable;
    }

    public void setRoutable(boolean routable) {
        this.routable = routable;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setPositionFixed(boolean positionFixed) {
        this.positionFixed = positionFixed;
    }

    public boolean isPositionFixed() {
        return positionFixed;
    }

    public void setFromContacts(boolean fromContacts) {
        this.fromContacts = fromContacts;
    }

    public boolean isFromContacts() {
        return fromContacts;
    }

    public void setUserInput(boolean userInput) {
        this.userInput = userInput;
    }

    public boolean isUserInput() {
        return userInput;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrentPosition(boolean currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isCurrentPosition() {
        return currentPosition;
    }

    /** Adds a search filter to a location that stands for a search input. */
    public void addFilter(String value, int min, int max) {
        // Creates the map on first use; a location made by copy has its own map, so a filter added
        // to it does not reach the source.
        if (extras == null) extras = new java.util.HashMap<>();
        // Stores a single "filter" entry as value;min;max, for example "bus;0;5"; a second call
        // replaces the first.
        extras.put("filter", value + ";" + min + ";" + max);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoLocation)) return false;
        GeoLocation other = (GeoLocation) o;
        // Compares the primitive fields first, then id and name with null-safe Objects.equals;
        // other fields such as description or distance play no part.
        return type == other.type && x == other.x && y == other.y
                && java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal locations share a hash code.
        return java.util.Objects.hash(name, id, type, x, y);
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null after setName(null).
        return name;
    }

    public void setCourseGraph(List<GeoLocation> courseGraph) {
        // Stores the list as given, not a copy.
        this.courseGraph = courseGraph;
    }
}
