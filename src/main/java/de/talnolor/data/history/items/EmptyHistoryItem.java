package de.talnolor.data.history.items;

/**
 * The row shown when a history list has no entries.
 */
public class EmptyHistoryItem extends EmptyListItem {

    public EmptyHistoryItem(int text, int buttonText) {
        super(text, buttonText);
    }
}
