/*
 * Empty class with no fields or methods of its own.
 */
package de.talnolor.data.remote;

public class RemoteConnection {

}
