// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

public final class HLibProducts {

    /** The number of product classes the kernel knows. */
    public static final int PRODUCT_COUNT = 16;

    private HLibProducts() {
    }

    public static int getProductCount() {
        return PRODUCT_COUNT;
    }
}
