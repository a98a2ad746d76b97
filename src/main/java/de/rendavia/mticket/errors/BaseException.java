/*
 * Checked exception with no message or cause; SimpleException extends it.
 */
package de.rendavia.mticket.errors;

public class BaseException extends Exception {
  public BaseException() {
    super();
  }
}
