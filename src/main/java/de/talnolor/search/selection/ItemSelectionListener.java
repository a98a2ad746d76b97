package de.talnolor.search.selection;

public class ItemSelectionListener {
}
