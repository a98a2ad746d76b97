package de.rendavia.mticket.view.edittext.multi;

/**
 * Input modes, which provides a way to specify a input mode.
 */
public enum InputMode {
    /**
     * Allows only letters for input.
     */
    LETTERS,

    /**
     * Allows only digits for input.
     */
    NUMERIC,

    /**
     * Allows letters and digits for input by default. Also the fallback for invalid modes.
     */
    ALPHANUMERIC;


    /**
     * Generates a defined InputMode out of {@link String} or a Alphanumeric one, if the string is empty or can not be
     * resolved.
     *
     * @param key The name of the constant to return InputMode
     * @return The generated InputMode out of the key
     */
    public static InputMode fromString(final String key) {
        InputMode mode;

        try {
            // Matching ignores case, so "numeric" gives NUMERIC. A null key throws, and that is
            // caught like an unknown name, so both yield ALPHANUMERIC.
            mode = InputMode.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            mode = InputMode.ALPHANUMERIC;
        }

        return mode;
    }
}
