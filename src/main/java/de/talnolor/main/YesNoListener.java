package de.talnolor.main;

/**
 * Receives the answer to a yes/no question.
 */
public interface YesNoListener extends ChoiceListener {
}
