package de.talnolor.planner.takemethere;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.screens.KidsAppItemEditFragment;

/**
 * Opens the kids app editor for a take-me-there item; a new item when none is given.
 */
public class TakeMeThereEditor {

    @NonNull
    private final TalnolorActivityHost host;

    public TakeMeThereEditor(@NonNull TalnolorActivityHost host) {
        this.host = host;
    }

    /**
     * @param returnTarget the screen shown again when the editor closes
     */
    public void openEditor(@Nullable TakeMeThereItem item, @NonNull TalnolorFragment returnTarget) {
        host.getScreenStack().push(new KidsAppItemEditFragment(host, returnTarget, item), returnTarget, 7);
    }
}
