/*
 * Declares an empty class with no fields or methods of its own.
 */
package de.talnolor.data;

public class DataItem {

}
