/*
 * Holds an ordered list of text values with the layout numbers kind, height, span and weight, an
 * optional route request and flags; TimeGrid fills it through addValue.
 */
package de.talnolor.data;

import java.util.LinkedList;
import java.util.List;

public class GridCell {

    private List<String> values;
    private int kind;
    private int height;
    private int span;
    private float weight;
    private de.talnolor.data.request.RouteRequest route;
    private int flags;

    /**
     * Defaults to kind 1, height 1, span 0, weight 0, no route and flags 0; GridIndex builds its
     * cell this way.
     */
    GridCell() {
        this(1, 1, 0, 0, null, 0);
    }

    public GridCell(final int kind,
                    final int height,
                    final int span,
                    final float weight,
                    final de.talnolor.data.request.RouteRequest route,
                    final int flags) {
        values = new LinkedList<String>();

        this.kind = kind;
        this.height = height;
        this.span = span;
        this.weight = weight;
        this.route = route;
        this.flags = flags;
    }

    public boolean addValue(final String value) {
        return values.add(value);
    }

    public int getKind() {
        return kind;
    }

    /**
     * Throws IndexOutOfBoundsException until a value has been added.
     */
    public String getFirstValue() {
        return values.get(0);
    }

    public int getSpan() {
        return span;
    }

    public float getWeight() {
        return weight;
    }

    public de.talnolor.data.request.RouteRequest getRoute() {
        return route;
    }

    public int getFlags() {
        return flags;
    }
}
