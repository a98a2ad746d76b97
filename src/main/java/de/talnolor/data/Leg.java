/*
 * Describes a route leg by products, line, route, direction, operator, category and style, plus
 * departure and arrival indices; every object getter may return null.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

import java.util.List;

public interface Leg {

    @Nullable
    List<Integer> getProductIds();

    @Nullable
    String getLineName();

    @Nullable
    Info getRoute();

    @Nullable
    String getDirection();

    @Nullable
    String getOperator();

    @Nullable
    String getCategory();

    @Nullable
    Operator getStyle();

    int getDepartureIndex();

    int getArrivalIndex();

}
