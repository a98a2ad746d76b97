// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

public final class HLibKernelStationBoard {

    private static final HLibStationBoardRequest REQUEST = new HLibStationBoardRequest();

    private HLibKernelStationBoard() {
    }

    public static HLibStationBoardRequest getRequest() {
        return REQUEST;
    }

    /** Without offline data there is never a result. */
    public static boolean hasResult() {
        return false;
    }

    /** The number of journeys of the last station board: none. */
    public static int getResult() {
        return 0;
    }
}
