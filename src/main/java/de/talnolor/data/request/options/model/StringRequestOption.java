/*
 * Restricts an enumerable request option to String values.
 */
package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;

public class StringRequestOption extends EnumerableRequestOption<String> {

    @Override
    public boolean checkValue(@NonNull Object value) {
        // Non-strings are rejected before the superclass check runs.
        return value instanceof String && super.checkValue(value);
    }
}
