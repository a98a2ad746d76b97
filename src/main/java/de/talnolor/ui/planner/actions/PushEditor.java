package de.talnolor.ui.planner.actions;

import de.talnolor.fragment.TalnolorFragment;

/**
 * Edits the request of a push item in the connection request screen.
 */
public class PushEditor {
    private final ConnectionRequestScreen requestScreen;

    PushEditor(ConnectionRequestScreen requestScreen) {
        this.requestScreen = requestScreen;
    }

    public ConnectionRequestScreen getRequestScreen() {
        return requestScreen;
    }

    public TalnolorFragment getScreen() {
        return requestScreen;
    }
}
