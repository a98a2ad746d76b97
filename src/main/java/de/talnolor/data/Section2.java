package de.talnolor.data;

public class Section2 {
}
