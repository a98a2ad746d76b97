/*
 * Declares a type with no fields or methods; instances carry no data.
 */
package de.talnolor.data;

public class InfoText {

}
