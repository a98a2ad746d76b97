package de.rendavia.mticket.view.field2;

/**
 * Defines constant keys for values used from including json.
 */
public enum ZoneKey {
    /**
     * JSON keys read by applyZoneContent; LABEL is read from the product zones JSON.
     */
    NUMBER("number"), NUMBER_REQUIRED("number_required"), LABEL("label"), CONTENT_TYPE("content_type"), MIN_LENGTH("min_length"), MAX_LENGTH("max_length");

    public String key;

    ZoneKey(String key) {
        this.key = key;
    }
}
