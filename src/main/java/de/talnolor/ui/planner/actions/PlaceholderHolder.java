/*
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
package de.talnolor.ui.planner.actions;

class PlaceholderHolder {
}
