/*
 * Key and value pair that TrackingManager.toMap reads directly through package-private fields.
 */
package de.talnolor.tracking;

public class TrackingProperty {

    String key;
    String value;

    public TrackingProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
