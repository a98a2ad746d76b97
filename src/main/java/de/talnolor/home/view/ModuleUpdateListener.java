/*
 * Callback for an update of a home module's content.
 */
package de.talnolor.home.view;

public interface ModuleUpdateListener {
    void onModuleUpdated();
}
