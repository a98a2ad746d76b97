package de.talnolor.data.hlib;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location3;
import de.talnolor.data.Product;
import de.talnolor.data.Text;
import de.talnolor.jni.HLibTrainSearch;

/**
 * A train found by the offline kernel's train search, by its index in the search's results. The
 * kernel stand-in keeps no train data, so the train has no details.
 */
public class HLibTrainSearchResult implements Location3 {

    private final HLibTrainSearch search;
    private final int index;

    public HLibTrainSearchResult(HLibTrainSearch search, int index) {
        this.search = search;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        return String.valueOf(index);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Product getProduct() {
        return null;
    }

    @Override
    public Product getDetails() {
        return null;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public String getDestination() {
        return null;
    }

    @Override
    public CurrentTime getDate() {
        return null;
    }

    @Override
    public Text getOperationDays() {
        return null;
    }

    @Override
    public GeoPoint getPosition() {
        return null;
    }

    @Override
    public GeoPoint getPosition(long time, GeoPoint reference, boolean interpolate) {
        return null;
    }

    @Override
    public GeoPoint getPositionAt(long time, GeoPoint reference, boolean interpolate) {
        return null;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public int getHimCount() {
        return 0;
    }

    @Override
    public de.talnolor.data.Connection2 getNextStop() {
        return null;
    }

    @Override
    public de.talnolor.data.Connection2 getPreviousStop() {
        return null;
    }

    @Override
    public de.talnolor.data.ItemList<de.talnolor.data.Attribute> getAttributes() {
        return new de.talnolor.data.list.BasicItemList<>();
    }
}
