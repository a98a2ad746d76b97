/*
 * Callback for a change in a home module.
 */
package de.talnolor.home.view;

public interface ModuleChangeListener {
    void onModuleChanged();
}
