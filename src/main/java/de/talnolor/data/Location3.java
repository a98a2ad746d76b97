package de.talnolor.data;

public class Location3 {
}
