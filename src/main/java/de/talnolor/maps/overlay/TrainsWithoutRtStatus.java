package de.talnolor.maps.overlay;

/**
 * Status for whether trains without real-time data are available, toggled off or toggled on.
 *
 */
public enum TrainsWithoutRtStatus {
    /**
     * Persisted by ordinal in LiveMapSettings. Keep the order, and append new values only at the
     * end.
     */
    NotAvailable,
    Activated,
    Deactivated
}
