package de.talnolor.data;

public class Attribute {
}
