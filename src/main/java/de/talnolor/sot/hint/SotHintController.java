package de.talnolor.sot.hint;

import android.view.View;
import de.talnolor.app.TalnolorActivityHost;

public class SotHintController {
    private TalnolorActivityHost arg0;
    private View arg1;

    public SotHintController(TalnolorActivityHost arg0, View arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
