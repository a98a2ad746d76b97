package de.talnolor.data;

import android.support.annotation.Nullable;

/**
 * A value handed to observers together with its loading state: loading (data may hold the
 * previous value), success, or error with a message (data may hold the last good value).
 */
public class DataResult<T> {

    public final ResultStatus status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    /** True for a value from the cache rather than a fresh request. */
    public final boolean cached;

    /** A title for the result; null for the default title. */
    @Nullable
    public String title;

    private DataResult(ResultStatus status, @Nullable T data, @Nullable String message, boolean cached) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.cached = cached;
    }

    public static <T> DataResult<T> loading(@Nullable T data) {
        return new DataResult<>(ResultStatus.LOADING, data, null, false);
    }

    public static <T> DataResult<T> success(@Nullable T data) {
        return new DataResult<>(ResultStatus.SUCCESS, data, null, false);
    }

    public static <T> DataResult<T> cached(@Nullable T data) {
        return new DataResult<>(ResultStatus.SUCCESS, data, null, true);
    }

    public static <T> DataResult<T> error(@Nullable String message, @Nullable T data) {
        return new DataResult<>(ResultStatus.ERROR, data, message, false);
    }
}
