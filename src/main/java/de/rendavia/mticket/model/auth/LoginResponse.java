package de.rendavia.mticket.model.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the shop to a login: the authorizations the device sends from then on.
 */
public class LoginResponse {

    private List<AuthorizationEntry> authorizations = new ArrayList<>();

    public final List<AuthorizationEntry> getAuthorizations() {
        return authorizations != null ? authorizations : new ArrayList<AuthorizationEntry>();
    }

    public final List<AuthorizationEntry> getAuthorization() {
        return getAuthorizations();
    }
}
