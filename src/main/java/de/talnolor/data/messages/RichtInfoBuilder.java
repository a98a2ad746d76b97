package de.talnolor.data.messages;

public class RichtInfoBuilder {
}
