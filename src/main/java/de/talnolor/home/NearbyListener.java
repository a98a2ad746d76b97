package de.talnolor.home;

/**
 * The module that shows pages of nearby content; a page asks it to load its content again.
 */
public interface NearbyListener {
    void onReload();
}
