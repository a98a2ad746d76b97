package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.config.messages.MessageDisplayConfig;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;

import java.util.List;

/**
 * Base class that provides text representations of a location item.
 * @param <T> the type of location item
 */
public abstract class LineTextProvider<T extends LocationItem> {

    protected final Context context;
    /**
     * Lines of loc that the message config shows as icons, computed once at construction. With no
     * config or no location they stay unfiltered.
     */
    protected final List<Section> lines;

    protected LineTextProvider(@NonNull Context context, @Nullable MessageDisplayConfig provider, @Nullable T loc) {
        this.context = context;
        this.lines = new IconFilteringProvider(context, provider).getLines(loc);
    }

    /**
     * Creates the title text for the location item.
     * @return the title
     */
    @NonNull
    public abstract CharSequence getTitle();

    /**
     * Creates the subtitle text for the location item.
     * @return the subtitle
     */
    @NonNull
    public abstract CharSequence getSubtitle();
}
