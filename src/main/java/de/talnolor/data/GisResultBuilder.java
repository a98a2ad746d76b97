/*
 * Collects route pieces in the order they are added; add returns the builder for chaining, and
 * build copies the list into a GisElement whose four ranges are all -1, so every end is open.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects route geometry pieces into a GisElement.
 */
public class GisResultBuilder {

    private final List<GisResult> results = new ArrayList<>();

    public GisResultBuilder add(GisResult result) {
        results.add(result);
        return this;
    }

    public GisElement build() {
        return new GisElement(results, -1, -1, -1, -1);
    }
}
