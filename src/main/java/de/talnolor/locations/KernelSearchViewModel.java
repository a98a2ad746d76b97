package de.talnolor.locations;

import android.content.Context;

import de.talnolor.app.MainConfig;

/**
 * Provides kernel location suggestions.
 */
public class KernelSearchViewModel extends LocationSearchViewModel {
    final int maxResults;

    /**
     * Creates a new instance using the given context
     *
     * @param context the context
     */
    KernelSearchViewModel(Context context) {
        // Needs at least one character, accepts only type 1, and ignores location changes.
        super(context, 100, 1, true, true);
        // Defaults to 2 results.
        maxResults = MainConfig.getInstance().getInt("LOCATION_SEARCH_MAX_KERNEL_RESULTS", 2);
    }

    @Override
    protected LocationSearchTask createTask() {
        return new KernelSearchTask(this);
    }
}
