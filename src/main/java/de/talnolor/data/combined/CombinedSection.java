package de.talnolor.data.combined;

import de.talnolor.data.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A message that stands for several messages shown together.
 */
public class CombinedSection extends Section {

    protected final List<Section> messages = new ArrayList<>();

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public Section getMessage(int index) {
        return messages.get(index);
    }
}
