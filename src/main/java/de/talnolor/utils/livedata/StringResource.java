/*
 * An immutable string resource id with optional format arguments, for StringResourceObserver to
 * resolve.
 */
package de.talnolor.utils.livedata;

import android.support.annotation.StringRes;

public class StringResource {
    @StringRes
    final public int resId;
    final public Object[] formatArgs;

    @SuppressWarnings("WeakerAccess")
    public StringResource(@StringRes int resId, Object... formatArgs) {
        this.resId = resId;
        this.formatArgs = formatArgs;
    }

    public StringResource(@StringRes int resId) {
        // The explicit null stands for "no arguments", which makes the observer use setText(resId)
        // instead of formatting.
        this(resId, (Object[]) null);
    }
}
