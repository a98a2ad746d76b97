/*
 * Declares a public class with no fields, constructors or methods.
 */
package de.talnolor.data.conversion;

public class ConnectionConverter {

}
