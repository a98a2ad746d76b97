/*
 * Defines an empty package-private class that carries no state or behavior.
 */
package de.talnolor.locations;

class Placeholder {
}
