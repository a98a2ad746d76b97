package de.talnolor.ui.planner.actions;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.PushItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Builds the editor for a push item's request; the caller puts the request in. Going back from it
 * returns to the parent screen.
 */
public final class PushEditorFactory {
    private PushEditorFactory() {
    }

    public static PushEditor create(TalnolorActivityHost host, TalnolorFragment parent, PushItem pushItem, ConnectionRequest request) {
        ConnectionRequestScreen screen = new ConnectionRequestScreen(host);
        screen.setOnBackTarget(parent);
        return new PushEditor(screen);
    }
}
