package de.talnolor.ui.view;

/**
 * Position of a delay in relation to the planned/estimated departure/arrival
 * time.
 */
public enum DelayPosition {
    /**
     * delay will be positioned at the same line as the departure- /arrival
     * time.
     */
    SAME_LINE(0),
    /**
     * delay will be positioned immediately below the departure-/ arrival
     * time.
     */
    NEW_LINE(1),
    AUTO(2);

    /**
     * Each id equals the constant's ordinal; fromId needs every id to be unique.
     */
    private final int id;

    DelayPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Reverse of getId; any id other than 0, 1 or 2 throws IllegalArgumentException.
     */
    public static DelayPosition fromId(int id) {
        for (DelayPosition val : values()) {
            if (val.getId() == id)
                return val;
        }
        throw new IllegalArgumentException("Invalid DelayPosition! ID was " + id);
    }
}
