package de.talnolor.maps.overlay;

/**
 * Status for whether line numbers are available, toggled off or toggled on.
 *
 */
public enum LineNumberStatus {
    /**
     * Persisted by ordinal in LiveMapSettings. Keep the order, and append new values only at the
     * end.
     */
    NotAvailable,
    Activated,
    Deactivated
}
