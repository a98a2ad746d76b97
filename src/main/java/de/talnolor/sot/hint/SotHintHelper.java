package de.talnolor.sot.hint;

public class SotHintHelper {
}
