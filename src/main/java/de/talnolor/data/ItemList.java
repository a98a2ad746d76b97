package de.talnolor.data;

public class ItemList {
}
