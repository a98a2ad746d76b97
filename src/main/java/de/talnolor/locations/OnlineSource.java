package de.talnolor.locations;

import android.content.Context;

/**
 * Online source implemented as a {@link LocationSearchViewModel}.
 */
public class OnlineSource extends LocationSearchViewModel {

    /**
     * Added as a filter to every online search; null adds no filter.
     */
    final String query2;

    /**
     * Create a new OnlineSource querying with a fixed second query.
     *
     * @param context  Context
     * @param fuzzy    Passed on to the {@link LocationSearchViewModel}
     * @param query2   Value for second query or NULL to skip
     */
    public OnlineSource(Context context, boolean fuzzy, String query2) {
        super(context, 1000, 1, fuzzy, false);
        this.query2 = query2;
    }


    @Override
    protected LocationSearchTask createTask() {
        // Returns a new task on every call, bound to this source's settings.
        return new OnlineRequestTask(this);
    }
}
