package de.talnolor.location.stationtable.entries;

/**
 * A row of the station board that shows only a text.
 */
public class TextEntryViewModel {
    private final CharSequence text;

    public TextEntryViewModel(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
