package de.talnolor.data;

public class Journey2 {
}
