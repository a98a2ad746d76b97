package de.talnolor.android;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.utils.AppInfo;

import java.util.HashMap;

/**
 * Worker-thread step for departure-board links. It shows the wait dialog, runs the base
 * openDepartureBoard, then closes the dialog; the base result is discarded.
 */
class UniversalLinkOpener implements Runnable {
    final UniversalLinkParser parser;
    final TalnolorActivityHost app;
    final HashMap params;

    UniversalLinkOpener(UniversalLinkParser parser, TalnolorActivityHost app, HashMap params) {
        this.parser = parser;
        this.app = app;
        this.params = params;
    }


    @Override
    public void run() {
        parser.showWaitDialog();
        parser.superOpenDepartureBoard(app, params);
        // the wait dialog is created by a task queued on the main thread; it is dismissed after it there
        AppInfo.postToMainThreadLater(() -> parser.dialog.dismiss());
    }
}
