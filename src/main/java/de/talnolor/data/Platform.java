package de.talnolor.data;

/**
 * A platform (track, stand or bay) by its name; "---" stands for an unknown platform.
 */
public class Platform {

    public enum Type {
        PLATFORM, STOP_PLATFORM, GATE, PIER, FLOOR, PARKING_LOT, CHECK_IN, CHECK_OUT, INFO, IGNORE, UNKNOWN
    }

    private final String name;
    private final Type type;

    public Platform(String name) {
        this(name, Type.UNKNOWN);
    }

    public Platform(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** The kind of platform; UNKNOWN when not known. */
    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
