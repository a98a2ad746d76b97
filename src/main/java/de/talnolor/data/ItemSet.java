package de.talnolor.data;

public interface ItemSet {
}
