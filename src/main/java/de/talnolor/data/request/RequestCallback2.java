package de.talnolor.data.request;

public interface RequestCallback2 {
}
