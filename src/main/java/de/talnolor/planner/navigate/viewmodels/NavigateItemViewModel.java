package de.talnolor.planner.navigate.viewmodels;

import android.databinding.BaseObservable;
import android.support.annotation.Nullable;

/**
 * A page of the kids navigation: which page buttons it offers, whether its alternatives are
 * shown, and where its button presses go.
 */
public abstract class NavigateItemViewModel extends BaseObservable {

    private boolean previousPageAvailable;
    private boolean nextPageAvailable;
    private boolean doneButtonVisible;
    private boolean expanded;
    @Nullable
    private NavigateItemEvents events;

    public boolean isPreviousPageAvailable() {
        return previousPageAvailable;
    }

    public void setPreviousPageAvailable(boolean previousPageAvailable) {
        this.previousPageAvailable = previousPageAvailable;
        notifyChange();
    }

    public boolean isNextPageAvailable() {
        return nextPageAvailable;
    }

    public void setNextPageAvailable(boolean nextPageAvailable) {
        this.nextPageAvailable = nextPageAvailable;
        notifyChange();
    }

    public boolean isDoneButtonVisible() {
        return doneButtonVisible;
    }

    public void setDoneButtonVisible(boolean doneButtonVisible) {
        this.doneButtonVisible = doneButtonVisible;
        notifyChange();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyChange();
    }

    @Nullable
    public NavigateItemEvents getOnClickListener() {
        return events;
    }

    public void setOnClickListener(@Nullable NavigateItemEvents events) {
        this.events = events;
    }

    /**
     * Time has passed or the connection changed: the page's texts are read anew.
     */
    public void onUpdateNavigateData() {
        notifyChange();
    }
}
