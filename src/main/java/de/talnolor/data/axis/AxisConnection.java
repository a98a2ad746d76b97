/*
 * Declares a public class with no fields, constructors or methods.
 */
package de.talnolor.data.axis;

public class AxisConnection {

}
