package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Base of the result bodies of the services; ResultFrameDeserializer picks the concrete one from meth.
 */
public class HCIServiceResult {


}
