package de.talnolor.ui.events;

import java.util.List;

/**
 * Told which event categories the filter now excludes.
 */
public interface CategoryListener {
    void onFilterChanged(List<String> excludedCategories);
}
