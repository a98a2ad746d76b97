package de.talnolor.data.live;

public class LiveItemProvider {
}
