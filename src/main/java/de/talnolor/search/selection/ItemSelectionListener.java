package de.talnolor.search.selection;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.ui.planner.actions.ConnectionOptionsFragment;
import de.talnolor.ui.planner.options.ConnectionOptionsAdapter;

public class ItemSelectionListener {
    private TalnolorActivityHost arg0;
    private ConnectionOptionsFragment arg1;
    private ConnectionOptionsAdapter arg2;

    public ItemSelectionListener(TalnolorActivityHost arg0, ConnectionOptionsFragment arg1, ConnectionOptionsAdapter arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
