/*
 * Declares a package-private class with no members, so it holds no state.
 */
package de.talnolor.ui.takemethere.screens;

class EmptyHolder {
}
