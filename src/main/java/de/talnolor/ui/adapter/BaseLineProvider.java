package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.app.config.messages.MessageDisplayConfig;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the lines (messages) of a location item that a message display config shows.
 */
public class BaseLineProvider {

    protected final Context context;
    @Nullable
    protected final MessageDisplayConfig provider;

    public BaseLineProvider(Context context, @Nullable MessageDisplayConfig provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * @return a new, modifiable list of the item's messages in their order; without a config all
     * of them, else those the config shows. A null item has none.
     */
    public List<Section> getLines(@Nullable LocationItem item) {
        List<Section> lines = new ArrayList<>();
        if (item != null) {
            for (int i = 0; i < item.getMessageCount(); i++) {
                Section message = item.getMessage(i);
                if (message != null && (provider == null || provider.getDisplaySettings(message) != null)) {
                    lines.add(message);
                }
            }
        }
        return lines;
    }
}
