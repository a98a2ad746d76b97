package de.talnolor.data;

public class RevitalisationItem {
}
