package de.rendavia.mticket.model.customer;

import de.rendavia.mticket.model.validation.ValidationError;

import java.util.List;

/**
 * Answer of the shop to saved customer data: errors, suggested corrections, a message and, for a
 * new account, its login.
 */
public class SettingsUpdateModel {

    private List<ValidationError> errors;
    private Suggestions suggestions;
    private String message;
    private String username;
    private String password;

    public final boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public final List<ValidationError> getErrors() {
        return errors;
    }

    public final boolean hasSuggestions() {
        return suggestions != null && !suggestions.getSuggestions().isEmpty();
    }

    /**
     * Errors that come with suggestions are answered by picking one of them.
     */
    public final boolean hasErrorSuggestions() {
        return hasErrors() && hasSuggestions();
    }

    public final Suggestions getSuggestions() {
        return suggestions;
    }

    public final boolean hasMessage() {
        return message != null && message.length() > 0;
    }

    public final String getMessage() {
        return message;
    }

    public final String getUsername() {
        return username;
    }

    public final String getPassword() {
        return password;
    }
}
