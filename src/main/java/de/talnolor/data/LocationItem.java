package de.talnolor.data;

public interface LocationItem {

    /** The number of messages of this item; an item without messages has none. */
    default int getMessageCount() {
        return 0;
    }

    /** The message at the index, 0 to getMessageCount() - 1. */
    default Section getMessage(int index) {
        return null;
    }
}
