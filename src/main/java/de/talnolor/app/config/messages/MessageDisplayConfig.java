package de.talnolor.app.config.messages;

import de.talnolor.app.messaging.tagging.MessageTag;
import de.talnolor.data.Section;

/**
 * Says how the messages of a list are shown.
 */
public interface MessageDisplayConfig {

    /**
     * @return the tag, and so the display type, of the message section
     */
    MessageTag getDisplaySettings(Section section);
}
