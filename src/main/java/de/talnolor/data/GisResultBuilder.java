package de.talnolor.data;

public class GisResultBuilder {

}
