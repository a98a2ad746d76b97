/*
 * Empty placeholder class with no fields or behavior of its own.
 */
package de.talnolor.data;

public class MonitoredStop {

}
