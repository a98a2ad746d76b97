/*
 * Forwards each click to TakeMeThereItemEditActions.saveItem with the clicked view; setActions
 * must store an actions object before any click arrives.
 */
package de.talnolor.android.databinding;

import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;

public class TakeMeThereSaveItemClickListener implements android.view.View.OnClickListener{
    private TakeMeThereItemEditActions actions;
    public TakeMeThereSaveItemClickListener setActions(TakeMeThereItemEditActions value) {
        this.actions = value;
        // A null actions object returns null, so the result can be set directly as the view's
        // listener.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        this.actions.saveItem(view); 
    }
}
