/*
 * Holds a screen navigation request and carries it out on the host's screen stack when dispatch is
 * called. In direct mode only the primary fragment is shown; otherwise it is shown with the
 * secondary fragment as parent, together with the title and the request code given at
 * construction.
 */
package de.talnolor.main;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

public class DispatchAction {

    private TalnolorActivityHost host;

    private TalnolorFragment primaryRequest;
    private TalnolorFragment secondaryRequest;
    private String title;
    private int requestCode;
    private boolean directMode;

    public DispatchAction(TalnolorActivityHost host, TalnolorFragment primaryRequest, TalnolorFragment secondaryRequest, String screenTitle, int requestCode, boolean directMode) {

        this.host = host;
        this.primaryRequest = primaryRequest;
        this.title = screenTitle;
        this.requestCode = requestCode;
        this.secondaryRequest = secondaryRequest;
        this.directMode = directMode;
    }

    public DispatchAction(TalnolorActivityHost host, TalnolorFragment primaryRequest, TalnolorFragment secondaryRequest, int requestCode) {
        // Shorthand with no title and direct mode off.
        this(host, primaryRequest, secondaryRequest, null, requestCode, false);
    }

    public void dispatch(int requestCode) {
        if (directMode) {
            host.getScreenStack().show(primaryRequest);
        } else {
            host.getScreenStack().showWithParent(primaryRequest, secondaryRequest, title, this.requestCode);
        }
    }
}
