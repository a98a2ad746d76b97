package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.planner.options.MessageGroupAdapter;

/**
 * The messages of a connection shown below its details: those of the LOWER message group.
 */
public class FooterMessageAdapter extends MessageGroupAdapter<Itinerary> {

    public FooterMessageAdapter(Context context, Itinerary connection) {
        super(context, connection, TalnolorDataTypes.MessageGroup.LOWER);
    }
}
