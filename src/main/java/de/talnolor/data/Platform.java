package de.talnolor.data;

public class Platform {
}
