package de.talnolor.ticketing.item;

/**
 * The attributes that a dialog definition gives an item: the variable its value goes into, and
 * the key that a tap on it selects.
 */
public enum ItemKey {
    Variable,
    NextKey
}
