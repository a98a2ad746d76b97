package de.rendavia.mticket.model.ticket;

/**
 * An image that moves with the device's gyroscope.
 */
public class GyroscopeImageElement extends ImageElement {
}
