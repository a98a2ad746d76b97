package de.talnolor.maps;

/**
 * The kind of base map shown below the map content. The value is what a saved map state stores.
 */
public enum BaseMapType {
    NORMAL(1),
    SATELLITE(2),
    EMPTY(0);

    private final int value;

    BaseMapType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give the normal map.
     */
    public static BaseMapType fromValue(int value) {
        for (BaseMapType mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return NORMAL;
    }
}
