package de.talnolor.app.config.adapter;

import android.support.annotation.Nullable;

import de.talnolor.app.config.messages.MessageDisplayConfig;
import de.talnolor.app.messaging.tagging.MessageDisplayType;
import de.talnolor.app.messaging.tagging.MessageTag;
import de.talnolor.data.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The configuration of one message list: which messages it shows, by their tags, and how. It is
 * written as a comma separated list of entries "tag pattern" or "tag pattern:DISPLAY_TYPE" (a
 * {@link MessageDisplayType} name, TEXT if left out); a message is shown under the first entry
 * whose pattern (a regular expression) matches one of its tags.
 */
public class AdapterConfig implements MessageDisplayConfig {

    private final List<Pattern> patterns = new ArrayList<>();
    private final List<MessageTag> tags = new ArrayList<>();

    /**
     * @param definition the entries as described above; null or empty shows no message
     */
    public AdapterConfig(@Nullable String definition) {
        if (definition == null) {
            return;
        }
        for (String entry : definition.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            MessageDisplayType type = MessageDisplayType.TEXT;
            int colon = entry.lastIndexOf(':');
            if (colon > 0) {
                try {
                    type = MessageDisplayType.valueOf(entry.substring(colon + 1).trim());
                    entry = entry.substring(0, colon).trim();
                } catch (IllegalArgumentException e) {
                    // no display type: the colon belongs to the pattern
                }
            }
            patterns.add(Pattern.compile(entry));
            tags.add(new MessageTag(entry, type));
        }
    }

    /**
     * @return the tag that the section is shown under, null for a section this list doesn't show
     */
    @Nullable
    @Override
    public MessageTag getDisplaySettings(Section section) {
        if (section == null) {
            return null;
        }
        for (int i = 0; i < patterns.size(); i++) {
            for (String tag : section.getTags()) {
                if (tag != null && patterns.get(i).matcher(tag).matches()) {
                    return tags.get(i);
                }
            }
        }
        return null;
    }
}
