/*
 * An empty parameter type for route requests, with no fields or methods.
 */
package de.talnolor.data.request.route;

public class RouteRequestParams {

}
