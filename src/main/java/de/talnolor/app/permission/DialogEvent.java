package de.talnolor.app.permission;

/**
 * The outcome of a permission or requirement request: whether everything it asked for is granted.
 */
public class DialogEvent {

    private final boolean granted;

    public DialogEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isConfirmed() {
        return granted;
    }

    public boolean isSuccessful() {
        return granted;
    }
}
