package de.rendavia.mticket.view.edittext.multi;

/**
 * Provides methods to inform the responsible controller about changes.
 */
public interface InputCallback {
    void hideContent();

    void showContent();

    void disableConfirm();

    void enableConfirm();

    /**
     * Called when the keyboard reports Done, Next or Enter in any field.
     */
    void confirm();
}
