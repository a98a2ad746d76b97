package de.talnolor.main;

/**
 * A screen that a ticket form can return to.
 */
public interface Screen extends ScreenCallback {
}
