package de.talnolor;

public class FilterSettings {
}
