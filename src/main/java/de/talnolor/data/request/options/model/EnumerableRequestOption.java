/*
 * Option that can limit its value to a fixed array of allowed entries. With a null or empty array
 * it counts as non-enum and accepts any value.
 */
package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class EnumerableRequestOption<T> extends RequestOption<T> {
    private T[]     values;

    public T[] getValues() {
        return values;
    }

    public void setValues(T[] values) {
        this.values = values;
    }

    @Override
    public boolean isEnum() { return values != null && values.length > 0; }

    /**
     * Returns the index of the first equal entry, e.g. values {5, 10, 20} and 10 give 1. It
     * returns -1 for a non-enum option, a null value or no match.
     */
    public int getValueOrdinal(@Nullable T value) {
        if(!isEnum() || value == null) { return -1; }

        for(int i = 0; i < values.length; ++i) {
            if(values[i].equals(value)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean checkValue(@NonNull Object value) {
        if(!isEnum()) { return true; }
        for(T allowed : values) {
            if(allowed.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
