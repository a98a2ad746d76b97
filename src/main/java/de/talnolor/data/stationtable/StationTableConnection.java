/*
 * An empty class with no fields, constructors or methods of its own.
 */
package de.talnolor.data.stationtable;

public class StationTableConnection {

}
