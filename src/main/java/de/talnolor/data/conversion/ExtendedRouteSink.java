package de.talnolor.data.conversion;

public class ExtendedRouteSink {

}
