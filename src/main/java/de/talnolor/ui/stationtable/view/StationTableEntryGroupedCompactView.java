/*
 * Compact variant of the grouped station table entry that uses HomeNearbyDeparturesJourneyInfo as
 * its view model and provides no section or message adapter. Because both adapter factories return
 * null, the parent's updateViews hides the upper message list and clears the footer whenever a
 * journey is selected.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.m.journeyinfo.HomeNearbyDeparturesJourneyInfo;
import de.talnolor.m.journeyinfo.StationBoardJourneyInfo;
import de.talnolor.ui.adapter.JourneyMessageAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;

public class StationTableEntryGroupedCompactView extends StationTableEntryGroupedView {
    public StationTableEntryGroupedCompactView(Context context) {
        super(context);
    }

    public StationTableEntryGroupedCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTableEntryGroupedCompactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the parent's init during construction, before any subclass field would be set.
     */
    @Override
    protected StationBoardJourneyInfo createViewModel() {
        return new HomeNearbyDeparturesJourneyInfo(getContext());
    }


    @Nullable
    @Override
    protected JourneySectionAdapter createListAdapter(Connection product) {
        return null;
    }

    @Nullable
    @Override
    protected JourneyMessageAdapter<Connection> createMessageAdapter(Connection product) {
        return null;
    }
}
