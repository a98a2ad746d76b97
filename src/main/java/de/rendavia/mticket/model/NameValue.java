/*
 * Holds one key/value string pair and reports, for each part, whether it is unusable: either null
 * or without any printable character.
 */
package de.rendavia.mticket.model;

import android.text.TextUtils;

public final class NameValue {
    private String key;
    private String value;

    @SuppressWarnings("unused")
    public NameValue() {
    }

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    /**
     * TextUtils.isGraphic is false for whitespace-only text, so a key like "  " counts as invalid
     * just like null.
     */
    public final boolean isKeyInvalid() {
        return key == null || !TextUtils.isGraphic(key);
    }

    public final String getValue() {
        return value;
    }

    public final boolean isValueInvalid() {
        return value == null || !TextUtils.isGraphic(value);
    }

    @Override
    public final String toString() {
        return "key=" + key +
                ", value=" + value;
    }
}
