/*
 * Declares RouteRequest as an empty public class with no members.
 */
package de.talnolor.data.request;

public class RouteRequest {

}
