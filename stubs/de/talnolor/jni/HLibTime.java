// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

/**
 * A handle to a native kernel value; release and free give it back.
 */
public class HLibTime {

    private final int value;

    public HLibTime() {
        this(0);
    }

    public HLibTime(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void release() {
    }

    public void free() {
    }
}
