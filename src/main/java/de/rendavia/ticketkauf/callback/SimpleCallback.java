package de.rendavia.ticketkauf.callback;

/**
 * Parameterless Callback used to define a simple Behaviour.
 * It does not contain parameters.
 */

public interface SimpleCallback {

    /**
     * Signals completion without passing a result or an error.
     */
    public void onComplete();
}
