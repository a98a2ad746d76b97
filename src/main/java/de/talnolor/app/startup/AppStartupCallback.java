package de.talnolor.app.startup;

/**
 * Is told when the startup work of the app is done.
 */
public interface AppStartupCallback {

    void onStartupFinished();
}
