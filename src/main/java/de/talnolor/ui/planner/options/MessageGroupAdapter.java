/*
 * Shows only the messages of a LocationItem whose sections pass a MessageGroupFilter, by
 * overriding the visibility test of MessageTextAdapter.
 */
package de.talnolor.ui.planner.options;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;
import de.talnolor.ui.adapter.MessageTextAdapter;

public class MessageGroupAdapter<T extends LocationItem> extends MessageTextAdapter<T> {
    private MessageGroupFilter filter;

    /**
     * Uses an include-mode filter over the one group, so only sections of that group show.
     */
    public MessageGroupAdapter(Context ctx, T item, TalnolorDataTypes.MessageGroup group) {
        this(ctx, item, new MessageGroupFilter(true, group));
    }

    /**
     * filter is set before buildMessages so that shouldShowMessage sees it.
     */
    public MessageGroupAdapter(Context ctx, T item, MessageGroupFilter filter) {
        super(ctx, item);
        this.filter = filter;
        buildMessages();
    }

    /**
     * A section shows when its group's membership equals the include flag: include true shows the
     * listed groups, include false shows all others. A null filter hides every section.
     */
    @Override
    protected boolean shouldShowMessage(Section section) {
        MessageGroupFilter messageGroupFilter = this.filter;
        return messageGroupFilter != null && messageGroupFilter.contains(section.getMessageGroup()) == this.filter.isInclude();
    }
}
