/*
 * Parse exception for a required configuration key that is absent; its message names the key.
 */
package de.talnolor.maps;

import de.talnolor.gson.JsonParseException;

public class MissingConfigException extends JsonParseException {
    public MissingConfigException(String key) {
        super("missing configuration for key: " + key);
    }
}
