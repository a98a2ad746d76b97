/*
 * Empty base class of list lines; LineStatusLine and LineInfo extend it.
 */
package de.talnolor.data.line;

public class Line {

}
