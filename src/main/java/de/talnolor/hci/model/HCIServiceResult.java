package de.talnolor.hci.model;

/**
 * Base of the result bodies of the services; ResultFrameDeserializer picks the concrete one from meth.
 */
public class HCIServiceResult {
}
