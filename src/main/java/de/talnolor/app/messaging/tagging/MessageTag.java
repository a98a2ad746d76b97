package de.talnolor.app.messaging.tagging;

import de.talnolor.app.message.tag.TagSize;

/**
 * The tag that a message is shown under, and how messages with it are shown.
 */
public class MessageTag {

    private final String name;
    private final MessageDisplayType displayType;

    public MessageTag(String name, MessageDisplayType displayType) {
        this.name = name;
        this.displayType = displayType;
    }

    public String getName() {
        return name;
    }

    public MessageDisplayType getDisplayType() {
        return displayType;
    }

    /**
     * @return LONG for the display types that show the whole message, else SHORT
     */
    public TagSize getSize() {
        return displayType == MessageDisplayType.LONG || displayType == MessageDisplayType.COMBINED
                || displayType == MessageDisplayType.ATTRIBUTE_COMBINED ? TagSize.LONG : TagSize.SHORT;
    }
}
