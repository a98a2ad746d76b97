package de.talnolor.data;

public class CurrentTime {
}
