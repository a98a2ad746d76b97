package de.talnolor.ui.takemethere.viewmodel;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Item editor actions of the kids app: a new item starts with picking its location.
 */
public class KidsAppTakeMeThereItemEditActions extends TakeMeThereItemEditActions {

    public KidsAppTakeMeThereItemEditActions(TalnolorActivityHost host, KidsAppTakeMeThereItemEditModel editModel, TalnolorFragment screen, TalnolorFragment returnTarget) {
        super(host, editModel, screen, returnTarget);
    }

    /**
     * Called while the editor is being made: the location search opens once the editor is shown.
     */
    public void startNewItem() {
        new Handler(Looper.getMainLooper()).post(() -> selectLocation(null));
    }
}
