/*
 * Kids-app editor state that keeps its parent's item handling and adds a context that subclasses
 * and this package can read.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.Context;

import de.talnolor.data.takemethere.TakeMeThereItem;

/**
 * Item editor state of the kids app.
 */
public class KidsAppTakeMeThereItemEditModel extends TakeMeThereItemEditModel {
    protected final Context context;

    public KidsAppTakeMeThereItemEditModel(Context context, TakeMeThereItem item) {
        super(item);
        this.context = context;
    }
}
