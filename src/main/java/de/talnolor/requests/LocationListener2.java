package de.talnolor.requests;

public interface LocationListener2 {
}
