/*
 * Holds the initials typed for a take-me-there icon and publishes each change to bound views.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

/**
 * The initials typed for a take-me-there icon.
 */
public class TakeMeThereInitialsEditModel extends BaseObservable {
    private final Context context;
    private String initials;

    public TakeMeThereInitialsEditModel(Context context, String initials) {
        this.context = context;
        this.initials = initials;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
        // notifyChange refreshes every bound property, and it runs even when the initials are
        // unchanged.
        notifyChange();
    }
}
