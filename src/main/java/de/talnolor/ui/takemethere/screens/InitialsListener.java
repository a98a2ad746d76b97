package de.talnolor.ui.takemethere.screens;

/**
 * Called with non-empty initials when InitialsEditFragment is left via back.
 */
public interface InitialsListener {
    void onInitialsChanged(String initials);
}
