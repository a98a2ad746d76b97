package de.talnolor.data.sample;

public class SampleConnectionData {
}
