package de.talnolor.common.listener;

public class ItemListener {
}
