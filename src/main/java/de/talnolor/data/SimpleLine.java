/*
 * Immutable value that acts as both a section style and a stop. Name, short name and long name are
 * returned as label, code and region. The three-argument constructor defaults the line style to
 * SOLID, and the remaining methods return fixed values.
 */
package de.talnolor.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.TalnolorDataTypes.LineStyle;

public class SimpleLine implements SectionStyle, Stop {

    private final String name;
    private final String shortName;
    private final String longName;
    private final LineStyle lineStyle;

    public SimpleLine(String name, String shortName, String longName) {
        this(name, shortName, longName, LineStyle.SOLID);
    }

    public SimpleLine(String name, String shortName, String longName, LineStyle lineStyle) {
        this.name = name;
        this.shortName = shortName;
        this.longName = longName;
        this.lineStyle = lineStyle;
    }

    @NonNull
    @Override
    public LineStyle getStyle() {
        return lineStyle;
    }

    @Nullable
    @Override
    public String getLabel() {
        return name;
    }

    @Nullable
    @Override
    public String getCode() {
        return shortName;
    }

    @Nullable
    @Override
    public String getRegion() {
        return longName;
    }

    @Nullable
    @Override
    public Stop getFrom() {
        // getFrom returns this object and getTo returns null, so the line is a section that starts
        // at itself and has no end stop.
        return this;
    }

    @Nullable
    @Override
    public Stop getTo() {
        return null;
    }

    @Nullable
    @Override
    public String getNote() {
        return null;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getColorCode() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
