package de.talnolor.data.callback;

public interface RequestListener {
}
