/*
 * Section subclass adding nothing; it inherits all state and accessors.
 */
package de.talnolor.data;

public class RichtInfoSection extends Section {

}
