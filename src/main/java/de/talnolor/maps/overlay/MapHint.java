package de.talnolor.maps.overlay;

import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;

/**
 * A text shown on the map for a while, of one of the kinds of map hints.
 */
public class MapHint {
    private final TalnolorDataTypes.MapHintType type;
    private final String text;

    public MapHint(@NonNull TalnolorDataTypes.MapHintType type, @NonNull String text) {
        this.type = type;
        this.text = text;
    }

    public TalnolorDataTypes.MapHintType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapHint && ((MapHint) o).type == type && ((MapHint) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + text.hashCode();
    }
}
