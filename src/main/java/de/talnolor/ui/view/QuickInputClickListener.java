/*
 * On click, opens a new ConnectionRequestScreen by pushing it onto the host's screen stack.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

class QuickInputClickListener implements View.OnClickListener {

    final QuickInputPanel panel;
    final TalnolorActivityHost app;

    QuickInputClickListener(QuickInputPanel panel, TalnolorActivityHost app) {
        this.panel = panel;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // A fresh screen is built for every click; nothing is kept between clicks.
        ConnectionRequestScreen title = new ConnectionRequestScreen(this.app);
        this.app.getScreenStack().push(title, null, "connection", 12);
    }
}
