package de.talnolor.data.history.items;

/**
 * The row of an empty history list: a text and the text of its button (string resources; 0 for
 * no button).
 */
public class EmptyListItem implements HistoryListItem {

    private final int text;
    private final int buttonText;

    public EmptyListItem(int text, int buttonText) {
        this.text = text;
        this.buttonText = buttonText;
    }

    public int getText() {
        return text;
    }

    public int getButtonText() {
        return buttonText;
    }

    @Override
    public long getId() {
        return "empty".hashCode();
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
