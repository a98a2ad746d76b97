// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

/**
 * The kernel's train search; without offline data it finds no trains.
 */
public class HLibTrainSearch {

    private int resultCount;

    public boolean search(HLibString query, HLibLocation start, HLibDate date, HLibTime time, HLibString filterBegin,
                          HLibString filterEnd, boolean exact, int maxTravelTime) {
        resultCount = 0;
        return true;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void reset() {
        resultCount = 0;
    }

    /** 0: no error. */
    public int getErrorCode() {
        return 0;
    }
}
