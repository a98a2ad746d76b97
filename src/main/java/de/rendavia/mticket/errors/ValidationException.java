package de.rendavia.mticket.errors;

/**
 * Exception thrown in case of problems during data validation.
 */
public final class ValidationException extends Exception {

  /**
   * Creates a new {@link ValidationException}.
   *
   * @param message
   *          The message.
   */
  public ValidationException(String message) {
    super(message);
  }
}
