package de.talnolor.app;

/**
 * The host of the screens that a navigation shows its state in.
 */
public interface ScreenContext extends TalnolorActivityHost {
}
