// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

/**
 * The kernel's connection request. Each setter reports whether the kernel accepted the value.
 */
public class KernelRequest {

    public static int getMaxLocations(int kind) {
        return 8;
    }

    public static int getProductCount() {
        return HLibProducts.PRODUCT_COUNT;
    }

    public static int getChangeTime(HLibLocation location) {
        return 0;
    }

    public void reset() {
    }

    public void resetLocations() {
    }

    public void setLocationFlag(int kind, int flag, boolean value) {
    }

    public void setOption(int option, boolean value) {
    }

    public boolean setDate(HLibDate date) {
        return true;
    }

    public boolean setTime(HLibTime time) {
        return true;
    }

    public boolean setMinChangeTime(Integer minutes) {
        return minutes == null || minutes >= 0;
    }

    public boolean setMaxChangeCount(Integer count) {
        return count == null || count >= 0;
    }

    public void setBackwardSearch(boolean backward) {
    }

    public void setProductBit(int kind, int bit, boolean value) {
    }

    public void clearLocation(int kind, int index) {
    }

    public void setLocation(int kind, HLibLocation location) {
    }

    public void setIndexedLocation(int kind, HLibLocation location, int changeTime, int index) {
    }
}
