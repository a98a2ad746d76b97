// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

public class HLibTrainHandle {

    private final int handle;

    public HLibTrainHandle(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }

    public void release() {
    }
}
