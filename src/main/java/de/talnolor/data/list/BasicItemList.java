package de.talnolor.data.list;

public class BasicItemList {
}
