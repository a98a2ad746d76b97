package de.talnolor.ui.adapter;

/**
 * Ladezustand der IV-Navigation.
 */
enum LoadState {
    /**
     * Initialer Zustand.
     */
    COLLAPSED,
    /**
     * Laden gestartet.
     */
    LOADING,
    /**
     * Laden abgeschlossen.
     */
    LOADED
}
