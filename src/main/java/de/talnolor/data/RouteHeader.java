/*
 * Empty class with no fields or behavior.
 */
package de.talnolor.data;

public class RouteHeader {

}
