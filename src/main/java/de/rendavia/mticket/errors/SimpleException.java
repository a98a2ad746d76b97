/*
 * Exception without message or cause, inheriting BaseException's no-argument constructor.
 */
package de.rendavia.mticket.errors;

public final class SimpleException extends BaseException {}
