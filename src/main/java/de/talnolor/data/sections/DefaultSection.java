/*
 * Wraps another SectionStyle and passes each style query (line style, index, colour code,
 * priority, fill and text colour) straight to it on every call. The two stop getters return null.
 * A change to the wrapped style therefore shows up here at once, because nothing is copied.
 */
package de.talnolor.data.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.SectionStyle;
import de.talnolor.data.Stop;
import de.talnolor.data.TalnolorDataTypes;

/**
 * The section of a route piece that has none of its own: drawn in the given style, with no stops.
 */
public class DefaultSection implements SectionStyle {

    private final SectionStyle style;

    public DefaultSection(@NonNull SectionStyle style) {
        this.style = style;
    }

    /**
     * Both getFrom and getTo return null, so callers must handle a section that has no stops.
     */
    @Nullable
    @Override
    public Stop getFrom() {
        return null;
    }

    @Nullable
    @Override
    public Stop getTo() {
        return null;
    }

    @NonNull
    @Override
    public TalnolorDataTypes.LineStyle getStyle() {
        // The wrapped style is required (NonNull), so these calls assume the constructor got a
        // real object.
        return style.getStyle();
    }

    @Override
    public int getIndex() {
        return style.getIndex();
    }

    @Override
    public int getColorCode() {
        return style.getColorCode();
    }

    @Override
    public int getPriority() {
        return style.getPriority();
    }

    @Override
    public int getFillColor() {
        return style.getFillColor();
    }

    @Override
    public int getTextColor() {
        return style.getTextColor();
    }
}
