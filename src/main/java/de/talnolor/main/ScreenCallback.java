package de.talnolor.main;

/**
 * What a ticket dialog screen hands on to the screens it opens, so that they can return to it.
 */
public interface ScreenCallback {
}
