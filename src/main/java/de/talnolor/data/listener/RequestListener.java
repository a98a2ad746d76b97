package de.talnolor.data.listener;

public interface RequestListener {
}
