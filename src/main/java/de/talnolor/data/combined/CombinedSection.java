package de.talnolor.data.combined;

public class CombinedSection {
}
