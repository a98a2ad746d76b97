package de.rendavia.mticket.model.ticket2;

/**
 * A button of a shop message: its label and what it does ("web" and "store" open the url,
 * "never-show-again" hides the message for good, "cancel" closes it).
 */
public class MessageAction {

    private String type;
    private String label;
    private String url;

    public String getType() {
        return type;
    }

    public String getActionType() {
        return type;
    }

    public void setActionType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }
}
