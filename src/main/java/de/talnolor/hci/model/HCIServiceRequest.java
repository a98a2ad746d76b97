package de.talnolor.hci.model;

/**
 * Base of the request bodies of the services; the frame's meth names the concrete one.
 */
public class HCIServiceRequest {
}
