package de.talnolor.data.sections;

public class DefaultSection {

}
