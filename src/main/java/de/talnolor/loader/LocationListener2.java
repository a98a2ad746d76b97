package de.talnolor.loader;

public interface LocationListener2 {
}
