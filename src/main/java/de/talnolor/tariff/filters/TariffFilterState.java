package de.talnolor.tariff.filters;

import android.support.annotation.WorkerThread;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.StorageProvider;
import de.talnolor.tariff.TariffEntry;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current state of the {@link TariffFilter} selections.
 * It uses persisted default values from the last use.
 */
public class TariffFilterState {
    private final Map<String, String> selections = new HashMap<>();
    /**
     * Persisted selections, keyed by filter category.
     */
    private final PreferenceStore defaults = StorageProvider.getPreferences("tariff_filter_defaults");

    /**
     * Reads the persisted preferences for every configured filter, so it should not run on the UI
     * thread.
     */
    @WorkerThread
    public TariffFilterState(TariffFilterConfig config) {
        for (List<TariffFilter> group : config.getFilters()) {
            for (TariffFilter filter : group) {
                // Category is the key, so filters sharing a category share one selection and the
                // later one wins.
                selections.put(filter.getCategory(), resolveSelection(filter));
            }
        }
    }

    /**
     * @param filter the raw filter configuration
     * @return the persisted selection, or the default value if the persisted selection is not valid.
     */
    private String resolveSelection(TariffFilter filter) {
        // Only persistent filters have a stored selection
        if (filter.isPersistent()) {
            // Get our default string
            String category = defaults.getString(filter.getCategory());
            // Check for validity
            if (filter.getOptions().contains(category)) {
                return category;
            }
        }
        String defaultOption = filter.getDefaultOption();
        if (filter.getOptions().contains(defaultOption)) {
            return defaultOption;
        }
        // Fallback to first option
        return filter.getOptions().get(0);
    }

    /**
     * @param filter the filter
     * @return the index of the currently selected option
     */
    public int getSelectedIndex(TariffFilter filter) {
        // Returns -1 when the stored selection is not among this filter's options, or when the
        // category is unknown.
        return filter.getOptions().indexOf(selections.get(filter.getCategory()));
    }

    /**
     * Sets the selected option for the given filter.
     * The value of {@link #getSelectedIndex(TariffFilter)} for the same filter will be the given index after this call.
     *
     * @param filter the filter
     * @param index  the index of the option to select
     */
    public void setSelectedIndex(TariffFilter filter, int index) {
        // An out-of-range index throws here, before any state changes.
        String newValue = filter.getOptions().get(index);
        selections.put(filter.getCategory(), newValue);

        // Persist current state
        if (filter.isPersistent()) {
            defaults.putString(filter.getCategory(), newValue);
        }
    }

    /**
     * @param tariff the tariff
     * @return whether the given tariff is matched by this state
     */
    public boolean matches(TariffEntry tariff) {
        for (Map.Entry<String, String> entry : selections.entrySet()) {
            String category = entry.getKey();
            String selectedValue = entry.getValue();
            List<String> tariffValues = tariff.getFilters().get(category);
            // A tariff with no values for a category is not restricted by it. For example, with
            // tariff filters {zone:[a,b]}, selection zone=b matches and zone=c does not.
            if (tariffValues != null && !tariffValues.isEmpty()) {
                if (!tariffValues.contains(selectedValue)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isSelected(String category, String value) {
        // Returns false for an unknown category; value must not be null.
        return value.equals(selections.get(category));
    }

}
