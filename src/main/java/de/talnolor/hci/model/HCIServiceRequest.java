package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Base of the request bodies of the services; the frame's meth names the concrete one.
 */
public class HCIServiceRequest {


}
