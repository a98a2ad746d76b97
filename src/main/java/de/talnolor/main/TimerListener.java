package de.talnolor.main;

/**
 * Is called when a timer of the screen fires.
 */
public interface TimerListener {

    void onTimer(int id);
}
