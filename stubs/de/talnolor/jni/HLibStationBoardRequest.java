// Stands in for the maker's native kernel library (the offline timetable kernel). This stand-in holds no
// offline timetable data: searches run and find nothing.
package de.talnolor.jni;

/**
 * The kernel's station board request; it keeps the values it is given.
 */
public class HLibStationBoardRequest {

    private HLibLocation station;
    private HLibLocation direction;
    private boolean directionFilterEnabled;
    private boolean departure = true;
    private final boolean[] products = new boolean[HLibProducts.PRODUCT_COUNT];
    private boolean timeEnabled;

    public void setStation(HLibLocation station) {
        this.station = station;
    }

    public void setDirection(HLibLocation direction) {
        this.direction = direction;
    }

    public void setDirectionFilterEnabled(boolean enabled) {
        this.directionFilterEnabled = enabled;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    public void setProduct(int index, boolean enabled) {
        if (index >= 0 && index < products.length) products[index] = enabled;
    }

    public void setTrain(HLibTrainHandle train, HLibDate date, HLibTime time) {
    }

    public void setTimeEnabled(boolean enabled) {
        this.timeEnabled = enabled;
    }

    public void setTime(HLibDate date, HLibTime time, int duration) {
    }
}
