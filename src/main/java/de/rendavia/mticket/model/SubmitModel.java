package de.rendavia.mticket.model;

/**
 * Asks the shop to send the confirmation mail of an account again.
 */
public class SubmitModel {

    private final String username;

    public SubmitModel(String username) {
        this.username = username;
    }
}
