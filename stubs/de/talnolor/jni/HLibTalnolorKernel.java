// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

/**
 * The kernel's connection search. Without offline data every search ends with no connections,
 * which the kernel reports as error 890.
 */
public final class HLibTalnolorKernel {

    /** The kernel's code for "no connections found". */
    public static final int ERROR_NO_CONNECTIONS = 890;

    private static final KernelRequest REQUEST = new KernelRequest();
    private static int lastError;

    private HLibTalnolorKernel() {
    }

    public static KernelRequest getRequest() {
        return REQUEST;
    }

    public static boolean startSearch() {
        lastError = ERROR_NO_CONNECTIONS;
        return true;
    }

    public static boolean startViaSearch() {
        return startSearch();
    }

    public static boolean searchMore(boolean forward) {
        lastError = ERROR_NO_CONNECTIONS;
        return false;
    }

    public static KernelResult getResult() {
        return new KernelResult(0);
    }

    public static int getLastError() {
        return lastError;
    }
}
