package de.talnolor.data;

public interface PushItem {
}
