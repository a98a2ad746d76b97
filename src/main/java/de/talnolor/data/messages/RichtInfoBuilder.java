package de.talnolor.data.messages;

import de.talnolor.data.RichtInfoSection;
import de.talnolor.data.TalnolorDataTypes;

/**
 * Builds one rich info message: its kind, text, rank, colour and icon. Each builder builds one
 * message.
 */
public class RichtInfoBuilder {
    private final Values values = new Values();

    /** The kind of message ("generic", "cancel", "alternative", ...): a tag, and the style of critical kinds. */
    public RichtInfoBuilder setType(String type) {
        values.type(type);
        return this;
    }

    public RichtInfoBuilder setText(String text) {
        values.text(text);
        return this;
    }

    /** The rank of the message among the others, 1 first. */
    public RichtInfoBuilder setStyle(int style) {
        values.priority(style);
        return this;
    }

    public RichtInfoBuilder setTextColor(int color) {
        values.textColor(color);
        return this;
    }

    public RichtInfoBuilder setIconName(String iconName) {
        values.icon(iconName);
        return this;
    }

    /** Marks a message that stands out from the others with the tag "emphasized". */
    public RichtInfoBuilder setEmphasized(boolean emphasized) {
        if (emphasized) {
            values.type("emphasized");
        }
        return this;
    }

    public RichtInfoSection build() {
        return values;
    }

    /** A message whose inherited fields this builder fills. */
    private static final class Values extends RichtInfoSection {
        void type(String v) {
            if ("critical".equals(v) || "cancel".equals(v)) {
                styleType = TalnolorDataTypes.MessageStyleType.CRITICAL;
            }
            tags.add(v);
        }
        void text(String v) { text = v; }
        void priority(int v) { priority = v; }
        void textColor(int v) { textColor = v; }
        void icon(String v) { iconName = v; }
    }
}
