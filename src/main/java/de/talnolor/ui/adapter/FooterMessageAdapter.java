package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Connection3;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.planner.options.MessageGroupAdapter;

/**
 * The messages of a connection shown below its details: those of the LOWER message group.
 */
public class FooterMessageAdapter extends MessageGroupAdapter<Connection3> {

    public FooterMessageAdapter(Context context, Connection3 connection) {
        super(context, connection, TalnolorDataTypes.MessageGroup.LOWER);
    }
}
