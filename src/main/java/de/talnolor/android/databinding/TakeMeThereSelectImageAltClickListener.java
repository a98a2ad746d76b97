/*
 * Forwards each click to TakeMeThereItemEditActions.selectImage, the same target as
 * TakeMeThereSelectImageClickListener; setActions must store an actions object first.
 */
package de.talnolor.android.databinding;

import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;

public class TakeMeThereSelectImageAltClickListener implements android.view.View.OnClickListener{
    private TakeMeThereItemEditActions actions;
    public TakeMeThereSelectImageAltClickListener setActions(TakeMeThereItemEditActions value) {
        this.actions = value;
        // A null actions object returns null, so the result can be set directly as the view's
        // listener.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        this.actions.selectImage(view); 
    }
}
