/*
 * Final checked exception whose four constructors cover every pairing of an optional message and
 * an optional cause.
 */
package de.rendavia.mticket.errors;

/**
 * Exception thrown in case of problems.
 */
public final class ServiceException extends Exception {

  public ServiceException() {
    super();
  }

  public ServiceException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServiceException(String detailMessage) {
    super(detailMessage);
  }

  public ServiceException(Throwable throwable) {
    super(throwable);
  }
}
