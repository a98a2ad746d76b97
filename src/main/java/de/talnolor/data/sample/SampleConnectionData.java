/*
 * Gives no sample connection: create returns null every time.
 */
package de.talnolor.data.sample;

public class SampleConnectionData {
    public static Object create() {
        return null;
    }
}
