package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.revoke.BaseAction;

/**
 * A acceptor for an action.
 */
public interface ViewAcceptor {

    /**
     * Accepts the given action.
     */
    void acceptView(BaseAction thisview);
}
