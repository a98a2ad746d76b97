package de.talnolor.home;

/**
 * Told when the home modules or their order change.
 */
public interface HomeUpdateListener {
    void onModulesChanged();
}
