package de.talnolor.web.tls.pinning;

import java.util.List;
import java.util.Set;

/**
 * The pins of one domain-config and the domains they hold for.
 */
public class PinSet {

    private final List<NetworkDomain> domains;
    private final Set<Pin> pins;

    public PinSet(List<NetworkDomain> domains, Set<Pin> pins) {
        this.domains = domains;
        this.pins = pins;
    }

    public Set<Pin> getPins() {
        return pins;
    }

    /** True when one of the domains matches the host. */
    public boolean matches(String host) {
        for (NetworkDomain domain : domains) {
            if (domain.matches(host)) {
                return true;
            }
        }
        return false;
    }
}
