package de.talnolor.tariff.filters;

/**
 * The tariff filter configuration cannot be loaded or does not fit the tariffs.
 */
public class TariffFilterException extends RuntimeException {

    public TariffFilterException(String message) {
        super(message);
    }

    public TariffFilterException(String message, Throwable cause) {
        super(message, cause);
    }
}
