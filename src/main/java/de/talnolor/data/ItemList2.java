package de.talnolor.data;

public interface ItemList2 {
}
