package de.talnolor.data.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.utils.StringUtils;

/**
 * The base of all requests: a location, a time, departure or arrival, the products, a search mode
 * and named options. A request is stored as "key=value" lines (toQuery) and read back from their
 * map (parseFields); "type" tells the kind: 0 connection, 1 station board, 2 train search.
 */
public abstract class BaseRequest {

    private static final String OPTION_PREFIX = "opt.";

    private GeoLocation location;
    private CurrentTime time;
    private boolean departure = true;
    private String products;
    private TalnolorDataTypes.SearchMode searchMode = TalnolorDataTypes.SearchMode.ONLINE_ONLY;
    private final Map<String, Object> options = new LinkedHashMap<>();
    @Nullable
    private RequestOptionMap optionMap;

    protected BaseRequest() {
    }

    protected BaseRequest(GeoLocation location, CurrentTime time, boolean departure) {
        this.location = location;
        this.time = time;
        this.departure = departure;
    }

    /** A request of the kind named by the map's "type". */
    @NonNull
    public static BaseRequest fromParams(@NonNull Map<String, String> params) {
        String type = params.get("type");
        BaseRequest request;
        if ("1".equals(type)) {
            request = new StationBoardRequest(params);
        } else if ("2".equals(type)) {
            request = new TrainSearchRequest();
            request.parseFields(params);
        } else {
            request = new ConnectionRequest(params);
        }
        return request;
    }

    /** The request of a string from serialize, of the kind it names; null for null or an unreadable string. */
    @Nullable
    public static BaseRequest fromString(@Nullable String serialized) {
        if (serialized == null || serialized.isEmpty()) return null;
        try {
            return fromParams(StringUtils.parseMap(serialized));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static BaseRequest parse(@Nullable String serialized) {
        return fromString(serialized);
    }

    /** Reads a request of the given class from a string of serialize; null for null. */
    @Nullable
    public static <T extends BaseRequest> T deserialize(@NonNull Class<T> type, @Nullable String serialized) {
        if (serialized == null) return null;
        Map<String, String> params = StringUtils.parseMap(serialized);
        try {
            return type.getConstructor(Map.class).newInstance(params);
        } catch (ReflectiveOperationException e) {
            try {
                T request = type.getConstructor().newInstance();
                request.parseFields(params);
                return request;
            } catch (ReflectiveOperationException e2) {
                throw new IllegalArgumentException("Cannot read a " + type.getSimpleName(), e2);
            }
        }
    }

    public String serialize() {
        return toQuery();
    }

    public final String toQuery() {
        return toQuery(0);
    }

    @NonNull
    public Map<String, String> getRequestParams() {
        return StringUtils.parseMap(toQuery());
    }

    /** The request as "key=value" lines; the serial number is written as "serial". */
    public String toQuery(int serialNr) {
        StringBuilder sb = new StringBuilder();
        append(sb, "serial", String.valueOf(serialNr));
        if (location != null) append(sb, "location", location.serialize());
        if (time != null) append(sb, "time", String.valueOf(time.getMillis()));
        append(sb, "departure", String.valueOf(departure));
        if (products != null) append(sb, "products", products);
        if (searchMode != null) append(sb, "searchMode", searchMode.name());
        for (Map.Entry<String, Object> option : options.entrySet()) {
            Object value = option.getValue();
            String typed = value instanceof Boolean ? "b:" : value instanceof Integer ? "i:" : "s:";
            append(sb, OPTION_PREFIX + option.getKey(), typed + value);
        }
        return sb.toString();
    }

    protected static void append(StringBuilder sb, String key, String value) {
        sb.append(key).append('=').append(value.replace('\n', ' ')).append('\n');
    }

    protected void parseFields(Map<String, String> map) {
        if (map.containsKey("location")) location = GeoLocation.deserialize(map.get("location"));
        if (map.containsKey("time")) time = new CurrentTime().setMillis(Long.parseLong(map.get("time")));
        if (map.containsKey("departure")) departure = Boolean.parseBoolean(map.get("departure"));
        if (map.containsKey("products")) products = map.get("products");
        if (map.containsKey("searchMode")) searchMode = TalnolorDataTypes.SearchMode.valueOf(map.get("searchMode"));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!entry.getKey().startsWith(OPTION_PREFIX) || entry.getValue().length() < 2) continue;
            String raw = entry.getValue().substring(2);
            Object value;
            switch (entry.getValue().charAt(0)) {
                case 'b':
                    value = Boolean.valueOf(raw);
                    break;
                case 'i':
                    value = Integer.valueOf(raw);
                    break;
                default:
                    value = raw;
            }
            options.put(entry.getKey().substring(OPTION_PREFIX.length()), value);
        }
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public GeoLocation getStart() {
        return location;
    }

    public void setStart(GeoLocation location) {
        this.location = location;
    }

    /** The name of the start location; empty without one. */
    public String getStartName() {
        return location != null && location.getName() != null ? location.getName() : "";
    }

    public GeoLocation getStartLocation() {
        return location;
    }

    public GeoLocation getOrigin() {
        return location;
    }

    public void setOrigin(GeoLocation location) {
        this.location = location;
    }

    public CurrentTime getTime() {
        return time;
    }

    public void setTime(CurrentTime time) {
        this.time = time;
    }

    public CurrentTime getDateTime() {
        return time;
    }

    public boolean isDeparture() {
        return departure;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    /** The product string (one character per product class); null for the default products. */
    public String getProducts() {
        return products != null ? products : StringUtils.toProductString(getDefaultProducts());
    }

    public void setProducts(String products) {
        this.products = products;
    }

    /** The products as a filter string; empty for all products. */
    @NonNull
    public String getProductFilter() {
        String products = getProducts();
        return products == null || products.equals(StringUtils.toProductString(getDefaultProducts())) ? "" : products;
    }

    public int getDefaultProducts() {
        return AppConfig.getInstance().getConnectionProductBits();
    }

    public TalnolorDataTypes.SearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(TalnolorDataTypes.SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public int getMaxResults() {
        return -1;
    }

    public int getProfileId() {
        return -1;
    }

    /** A request is complete once it has a location. */
    public boolean isComplete() {
        return location != null;
    }

    /** The request's locations by name. */
    public Map<String, GeoLocation> getParams() {
        Map<String, GeoLocation> params = new LinkedHashMap<>();
        if (location != null) params.put("location", location);
        return params;
    }

    public void restoreParams(Map<String, GeoLocation> params) {
        if (params.containsKey("location")) location = params.get("location");
    }

    public Map<String, GeoLocation> getLocations() {
        return getParams();
    }

    public void setLocations(Map<String, GeoLocation> locations) {
        restoreParams(locations);
    }

    /** The option definitions the request's options are checked against: its own, else the app's. */
    public RequestOptionMap getOptions() {
        return getOptionMap();
    }

    /** The option definitions of the request: its own, else the app's. */
    public RequestOptionMap getOptionMap() {
        return optionMap != null ? optionMap : AppConfig.getInstance().getRequestOptions();
    }

    public void setOptionMap(@Nullable RequestOptionMap optionMap) {
        this.optionMap = optionMap;
    }

    /** Whether the request offers the option: its option definitions hold the key. */
    public boolean hasOption(String key) {
        return getOptionMap().containsKey(key);
    }

    /** The option's value as set, else its default. */
    @Nullable
    public Object getOptionValue(String key) {
        if (options.containsKey(key)) return options.get(key);
        RequestOption option = optionMap != null ? optionMap.get(key) : null;
        return option != null ? option.getDefaultValue() : null;
    }

    /** The option's value as set; null when it is not set. */
    @Nullable
    public Object getRawOptionValue(String key) {
        return options.get(key);
    }

    @Nullable
    public Object getOption(String key) {
        return getOptionValue(key);
    }

    /** The option with the given numeric key. */
    @Nullable
    public Object getOption(int key) {
        return getOptionValue(String.valueOf(key));
    }

    public boolean getBooleanOption(String key) {
        Object value = getOptionValue(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** Sets an option; null removes it. */
    public void setOption(String key, @Nullable Object value) {
        if (value == null) {
            options.remove(key);
        } else {
            options.put(key, value);
        }
    }

    public void setOptionValue(String key, @Nullable Object value) {
        setOption(key, value);
    }

    /** Stores the option's shown value (its default when unset) in the request itself. */
    public void commitOption(String key) {
        setOption(key, getOptionValue(key));
    }

    /** Stores the shown products (the defaults when unset) in the request itself. */
    public void commitProducts() {
        setProducts(getProducts());
    }

    protected Map<String, Object> getOptionValues() {
        return options;
    }

    @Override
    public String toString() {
        return toQuery();
    }
}
