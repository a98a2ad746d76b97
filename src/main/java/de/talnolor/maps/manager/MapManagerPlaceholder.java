/*
 * Declares a package-private class with no fields, methods or declared constructors.
 */
package de.talnolor.maps.manager;

class MapManagerPlaceholder {

}
