package de.talnolor.ticketing.favorites;

/**
 * One action of a dialog screen, run by its {@link ScreenBuilder}.
 */
public interface Action {

    /**
     * @return a negative value when the action left the screen (-2 shown another screen, -1 a
     * request or subscreen goes on), so the following actions are not run; 0 otherwise
     */
    int execute(ScreenBuilder builder);
}
