/*
 * Holds a trimmed, lowercased domain and tests host names against it without regard to case,
 * either as an exact match or, when subdomains are included, as a subdomain.
 */
package de.talnolor.web.tls.pinning;

import java.util.Locale;

/**
 * A domain of a pinning domain-config; with includeSubdomains its subdomains match too.
 */
public class NetworkDomain {

    private final String domain;
    private final boolean includeSubdomains;

    public NetworkDomain(String domain, boolean includeSubdomains) {
        this.domain = domain == null ? "" : domain.trim().toLowerCase(Locale.US);
        this.includeSubdomains = includeSubdomains;
    }

    public boolean matches(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        // The leading dot means "myexample.org" does not match the domain "example.org", while
        // "a.example.org" does.
        return h.equals(domain) || (includeSubdomains && h.endsWith("." + domain));
    }
}
