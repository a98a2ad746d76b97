package de.talnolor.data.history.items;

public class EmptyHistoryItem {
    private int arg0;
    private int arg1;

    public EmptyHistoryItem(int arg0, int arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
