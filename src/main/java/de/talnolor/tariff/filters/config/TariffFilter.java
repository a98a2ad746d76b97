/*
 * Holds one filter definition read from JSON: a category key, its option strings, an optional
 * default, an appearance and a persistence flag, exposed through getters only.
 */
package de.talnolor.tariff.filters.config;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.SerializedName;
import de.talnolor.proguard.KeepFields;

import java.util.List;

/**
 * Configuration for filters of price lists.
 */
@KeepFields
public class TariffFilter {
    private String category;

    private List<String> options;

    /**
     * Read from the JSON key "default" instead of the field name.
     */
    @SerializedName("default")
    private String defaultOption;

    private TariffFilterAppearance appearance;

    /**
     * Stays false unless the JSON sets it.
     */
    private boolean persistent = false;

    public TariffFilterAppearance getAppearance() {
        return appearance;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getOptions() {
        return options;
    }

    @Nullable
    public String getDefaultOption() {
        return defaultOption;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
