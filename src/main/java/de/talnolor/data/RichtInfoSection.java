package de.talnolor.data;

public class RichtInfoSection {

}
