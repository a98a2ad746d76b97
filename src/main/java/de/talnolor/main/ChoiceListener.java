package de.talnolor.main;

/**
 * Receives the answer to a question dialog.
 */
public interface ChoiceListener {

    /**
     * @param ok  whether the user agreed
     * @param pos the position of the chosen answer
     */
    void setYesOrNo(boolean ok, int pos);
}
