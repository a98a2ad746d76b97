package de.talnolor.planner.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.ItinerarySection;
import de.talnolor.planner.ConnectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Items based on a queue of internal sections.
 */
public abstract class SectionItemBuilder<T> {
    /**
     * Filtered sections. Positions passed to addItem index this list, not the connection, so
     * neighbour lookups skip hidden walks.
     */
    private final List<ItinerarySection> sections = new ArrayList<>();
    protected Context context;
    @NonNull
    ConnectionHelper connectionHelper;
    List<T> items;

    SectionItemBuilder(@NonNull Context context, @NonNull Itinerary connection) {
        this.context = context;
        connectionHelper = new ConnectionHelper(context);
        // Runs in the constructor, before subclass fields are set. The section list is fixed here
        // and later changes to the connection are not seen.
        collectSections(connection);
    }

    /**
     * Build the list of items for this connection.
     *
     * @return A List of model objects created from the underlying section.
     */
    @NonNull
    public List<T> buildItems() {
        // Each call starts a fresh list, so buildItems can be called again. items stays null until
        // the first call.
        items = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            addItem(i);
        }
        return items;
    }

    /**
     * Adds an Item to the current list of items using the section with index 'position'.
     *
     * @param position the position of the current connection section
     */
    protected abstract void addItem(int position);

    /**
     * Collects all the sections and adds them to the internal sections list of this builder.
     *
     * @param connection the current Itinerary.
     */
    private void collectSections(@NonNull Itinerary connection) {
        ItinerarySection currentSection;
        for (int i = 0; i < connection.getSectionCount(); i++) {
            currentSection = connection.getSectionAt(i);
            // Only walk sections can be dropped. Every other section is always kept.
            if (currentSection instanceof ConnectionWalkSection
                    && !isSectionVisible((ConnectionWalkSection) connection.getSectionAt(i))) {
                continue;
            }
            sections.add(connection.getSectionAt(i));
        }
    }

    /**
     * Checks if the given walk section is visible or hidden.
     *
     * @param section the given walk section
     * @return true if the section is visible, false if it is hidden.
     */
    private boolean isSectionVisible(ConnectionWalkSection section) {
        // A hidden walk is kept only when SHOW_HIDDEN_FOOTWALKS is set, which defaults to false.
        if (section.isHidden()
                && !AppConfig.getInstance().getBoolean("SHOW_HIDDEN_FOOTWALKS", false)) {
            return false;
        }
        return true;
    }

    protected int getSectionCount() {
        return sections.size();
    }

    @Nullable
    protected ItinerarySection getSection(int index) {
        // An index out of range yields null instead of throwing, so callers can probe position + 1
        // to detect the last section.
        return (index < 0 || index >= sections.size())
                ? null
                : sections.get(index);
    }
}
