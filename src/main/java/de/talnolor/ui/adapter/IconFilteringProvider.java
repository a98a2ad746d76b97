/*
 * Narrows the lines from BaseLineProvider to those whose display settings in the message config
 * have type ICON. With no config or no item, the base list comes back unfiltered.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.messages.MessageDisplayConfig;
import de.talnolor.app.messaging.tagging.MessageDisplayType;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;

import java.util.Iterator;
import java.util.List;

/**
 * Filters out lines that are not displayed as icon.
 */
class IconFilteringProvider extends BaseLineProvider {
    /**
     * Initializes the provider using the provided context.
     *
     * @param context the {@code Activity} context
     */
    public IconFilteringProvider(Context context, MessageDisplayConfig provider) {
        super(context, provider);
    }

    @Override
    public List<Section> getLines(LocationItem item) {
        // Holds this provider's lock through both the base fetch and the filtering, so concurrent
        // calls on one instance run one after another.
        synchronized (this) {
            List<Section> lines = super.getLines(item);

            if (provider != null && item != null) {
                // Removes entries in place through the iterator, so the list returned by
                // super.getLines has to be modifiable.
                Iterator<Section> iterator = lines.iterator();
                while(iterator.hasNext()) {
                    Section section = iterator.next();
                    if (provider.getDisplaySettings(section).getDisplayType() != MessageDisplayType.ICON) {
                        iterator.remove();
                    }
                }
            }
            return lines;
        }
    }
}
