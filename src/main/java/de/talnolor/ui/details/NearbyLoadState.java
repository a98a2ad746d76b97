/*
 * Nearby search progress: not started, request running, or finished by any outcome.
 */
package de.talnolor.ui.details;

enum NearbyLoadState {
    INITIAL, RUNNING, DONE
}
