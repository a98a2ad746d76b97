package de.talnolor.sot.hint;

public class SotHint {
}
