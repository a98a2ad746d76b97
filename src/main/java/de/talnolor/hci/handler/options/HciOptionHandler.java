package de.talnolor.hci.handler.options;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.hci.model.HCIGisFilter;
import de.talnolor.hci.model.HCIGisFilterMode;
import de.talnolor.hci.model.HCIGisFilterType;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Says how a request option of the app goes into a trip search: as the value of a field of the
 * request ("field"), as a journey filter of a type ("jnyFltrType") whose value is the option's
 * value, or as a filter of the walks ("gisFltrType", with "gisFltrMode") whose meta is the option's
 * value. "map" turns option values (as text) into the values sent; a value equal to "skip" is not
 * sent. The handlers are read from res/raw/haf_hci_connection_options.json, keyed by option key,
 * e.g. {"maxChangeCount": {"field": "maxChg", "skip": -1}, "directConnection": {"field": "maxChg",
 * "skip": false, "map": {"true": "0"}}}.
 */
public class HciOptionHandler<T> {

    @Expose
    private String field;

    @Expose
    private HCIJourneyFilterType jnyFltrType;

    @Expose
    private HCIJourneyFilterMode jnyFltrMode = HCIJourneyFilterMode.INC;

    @Expose
    private HCIGisFilterType gisFltrType;

    @Expose
    private HCIGisFilterMode gisFltrMode = HCIGisFilterMode.F;

    @Expose
    private T skip;

    @Expose
    private Map<String, String> map;

    public String getField() {
        return field;
    }

    public HCIJourneyFilterType getJnyFltrType() {
        return jnyFltrType;
    }

    public T getSkip() {
        return skip;
    }

    /** Puts the option's value into the trip search; nothing for null or the skip value. */
    public void apply(HCIServiceRequest_TripSearch request, Object value) {
        if (value == null || value.equals(skip)) {
            return;
        }
        if (map != null && map.containsKey(String.valueOf(value))) {
            value = map.get(String.valueOf(value));
        }
        if (jnyFltrType != null) {
            HCIJourneyFilter filter = new HCIJourneyFilter();
            filter.setType(jnyFltrType);
            filter.setMode(jnyFltrMode);
            filter.setValue(String.valueOf(value));
            request.getJnyFltrL().add(filter);
        }
        if (gisFltrType != null) {
            HCIGisFilter filter = new HCIGisFilter();
            filter.setType(gisFltrType);
            filter.setMode(gisFltrMode);
            filter.setMeta(String.valueOf(value));
            request.getGisFltrL().add(filter);
        }
        if (field != null) {
            try {
                Field f = HCIServiceRequest_TripSearch.class.getDeclaredField(field);
                f.setAccessible(true);
                if (f.getType() == Integer.class && !(value instanceof Integer)) {
                    value = Integer.valueOf(String.valueOf(value));
                } else if (f.getType() == Boolean.class && !(value instanceof Boolean)) {
                    value = Boolean.valueOf(String.valueOf(value));
                } else if (f.getType() == String.class) {
                    value = String.valueOf(value);
                }
                f.set(request, value);
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException ignored) {
                // an option for a field this version does not have is left out
            }
        }
    }
}
