package de.talnolor.data;

public class IVConSection {
}
