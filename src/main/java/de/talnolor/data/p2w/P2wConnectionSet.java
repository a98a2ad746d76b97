package de.talnolor.data.p2w;

public class P2wConnectionSet {
}
