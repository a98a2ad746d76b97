package de.rendavia.mticket.model.errordialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A button of an error dialog sent by the shop: its text, its type ("action" or "cancel") and,
 * for actions, the parameters (the "identifier" of the action).
 */
public class ErrorDialogButton {

    private String text;
    private String type;
    private HashMap<String, Object> parameters = new HashMap<>();

    public final String getText() {
        return text;
    }

    public final String getType() {
        return type;
    }

    public final Map<String, Object> getParameters() {
        return parameters != null ? parameters : new HashMap<String, Object>();
    }
}
