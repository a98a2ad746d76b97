package de.talnolor.data;

/**
 * An attribute of a journey or product (such as "bicycles allowed"): its code, text, icon and
 * priority (smaller is more important; below 0 for hidden attributes).
 */
public class Attribute {

    private final String code;
    private final String text;
    private final String iconName;
    private final int priority;

    public Attribute(String code, String text, String iconName, int priority) {
        this.code = code;
        this.text = text;
        this.iconName = iconName;
        this.priority = priority;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getIconName() {
        return iconName;
    }

    public int getPriority() {
        return priority;
    }
}
