/*
 * Integer option that adds optional inclusive bounds on top of the allowed-value check it
 * inherits.
 */
package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class IntRequestOption extends EnumerableRequestOption<Integer> {
    @Nullable
    private Integer minValue;
    @Nullable
    private Integer maxValue;
    @Nullable
    private Integer step;

    @Nullable
    public Integer getMinValue() { return minValue; }
    @Nullable
    public Integer getMaxValue() { return maxValue; }
    @Nullable
    public Integer getStep() { return step; }

    public void setMinValue(@Nullable Integer minValue) { this.minValue = minValue; }
    public void setMaxValue(@Nullable Integer maxValue) { this.maxValue = maxValue; }
    public void setStep(@Nullable Integer step) { this.step = step; }

    @Override
    public boolean checkValue(@NonNull Object value) {
        // The type check comes first, so a non-Integer fails here even when the option is not an
        // enum.
        if(!(value instanceof Integer) || !super.checkValue(value))
            return false;
        // Each bound is skipped when null, and both are inclusive: with min 1 and max 10, the
        // value 10 passes and 11 fails. The step value takes no part in this check.
        if(minValue != null && (int) value < minValue) return false;
        if(maxValue != null && (int) value > maxValue) return false;
        return true;
    }
}
