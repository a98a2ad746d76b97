package de.talnolor.data.history.items;

public class EmptyListItem {
    private String text;
    private String buttonText;

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }
}
