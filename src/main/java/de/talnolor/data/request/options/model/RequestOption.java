package de.talnolor.data.request.options.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A request option as read from the options file: its key, default value, whether the default is
 * stored with each request, whether it is enabled, and an optional constraint on another option.
 */
public abstract class RequestOption<T> {

    private String key;
    @Nullable
    private T defaultValue;
    private boolean persistDefault;
    private boolean enabled = true;
    @Nullable
    private RequestOptionConstraint constraint;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    public boolean isPersistDefault() {
        return persistDefault;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Nullable
    public RequestOptionConstraint getConstraint() {
        return constraint;
    }

    public void setConstraint(@Nullable RequestOptionConstraint constraint) {
        this.constraint = constraint;
    }

    /** An option without a list of allowed values is not an enumeration. */
    public boolean isEnum() {
        return false;
    }

    /** Whether the value is of the option's type and allowed. */
    public abstract boolean checkValue(@NonNull Object value);
}
