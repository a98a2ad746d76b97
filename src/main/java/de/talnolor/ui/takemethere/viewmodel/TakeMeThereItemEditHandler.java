package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Item editor actions for editors embedded in another flow, which override how errors show and
 * where going back leads.
 */
public abstract class TakeMeThereItemEditHandler extends TakeMeThereItemEditActions {

    public TakeMeThereItemEditHandler(TalnolorActivityHost host, TakeMeThereItemEditModel editModel, TalnolorFragment screen, TalnolorFragment returnTarget) {
        super(host, editModel, screen, returnTarget);
    }
}
