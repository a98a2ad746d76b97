/*
 * Collects the settings for HistoryListViewModel in package-private fields, which the view model's
 * constructor reads directly. Booleans left unset stay false. String ids left unset stay 0, and
 * the view model replaces only a 0 empty-text id with a default. The setters and build return raw
 * types, so chained calls lose T.
 */
package de.talnolor.ui.history.viewmodel;

import android.support.annotation.StringRes;

import de.talnolor.data.history.History;

public class HistoryListViewModelBuilder<T> {
    final History<T> source;
    boolean enabled;
    boolean scrolling;

    @StringRes
    int emptyTextRes;
    @StringRes
    int secondaryTextRes;

    public HistoryListViewModelBuilder(History<T> source) {
        this.source = source;
    }

    public HistoryListViewModelBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public HistoryListViewModelBuilder setEmptyText(@StringRes int emptyText) {
        this.emptyTextRes = emptyText;
        return this;
    }

    public HistoryListViewModelBuilder setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        return this;
    }

    public HistoryListViewModel build() {
        return new HistoryListViewModel<>(this);
    }

    public HistoryListViewModelBuilder setSecondaryText(@StringRes int secondaryText) {
        secondaryTextRes = secondaryText;
        return this;
    }
}
