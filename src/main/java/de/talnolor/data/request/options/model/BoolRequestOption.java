/*
 * Boolean option that accepts a value only when it is a Boolean instance.
 */
package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;

public class BoolRequestOption extends RequestOption<Boolean> {
    @Override
    public boolean checkValue(@NonNull Object value) {
        return value instanceof Boolean;
    }
}
