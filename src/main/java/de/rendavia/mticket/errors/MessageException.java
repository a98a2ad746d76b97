/*
 * Final checked exception that only carries the given message text.
 */
package de.rendavia.mticket.errors;

public final class MessageException extends Exception {
  public MessageException(String message) {
    super(message);
  }
}
