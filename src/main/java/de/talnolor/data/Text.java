package de.talnolor.data;

public class Text {
}
