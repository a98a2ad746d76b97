package de.talnolor.data;

public class IVConSection {
    private boolean navigationLoaded;
    private int navigationElements;

    public boolean hasNavigationElements() {
        return false;
    }

    public boolean isNavigationLoaded() {
        return navigationLoaded;
    }

    public Object getStyle() {
        return null;
    }

    public int getNavigationElements() {
        return navigationElements;
    }
}
