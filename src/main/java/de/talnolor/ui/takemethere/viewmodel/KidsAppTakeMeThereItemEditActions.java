package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Item editor actions of the kids app: a new item starts with picking its location.
 */
public class KidsAppTakeMeThereItemEditActions extends TakeMeThereItemEditActions {

    public KidsAppTakeMeThereItemEditActions(TalnolorActivityHost host, KidsAppTakeMeThereItemEditModel editModel, TalnolorFragment screen, TalnolorFragment returnTarget) {
        super(host, editModel, screen, returnTarget);
    }

    public void startNewItem() {
        selectLocation(null);
    }
}
