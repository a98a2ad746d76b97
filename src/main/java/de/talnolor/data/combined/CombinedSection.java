package de.talnolor.data.combined;

public class CombinedSection {
    private int messageCount;
    private int textColor;

    public int getMessageCount() {
        return messageCount;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getMessage(int p0) {
        return null;
    }
}
