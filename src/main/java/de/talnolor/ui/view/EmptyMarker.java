/*
 * Declares an empty class with no fields or methods.
 */
package de.talnolor.ui.view;

class EmptyMarker {

}
