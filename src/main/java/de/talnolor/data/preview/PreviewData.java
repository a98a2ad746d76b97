/*
 * create always returns null, so callers must handle a null result.
 */
package de.talnolor.data.preview;

public class PreviewData {
    public static Object create() {
        return null;
    }
}
