/*
 * Declares no methods; the history row only stores it and checks it for null.
 */
package de.talnolor.ui.draganddrop.view;

public interface FavoriteClickListener {
}
