package de.talnolor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base {@code ViewHolder} implementation which allows specifying
 * the type of data the holder will display.
 * @param <T> the data type
 */
abstract class BaseJourneyHolder<T> extends RecyclerView.ViewHolder {

    /**
     * {@code JourneyDetailsAdapter} owning this {@code ViewHolder}
     */
    final JourneyDetailsAdapter owner;

    /**
     * Creates a new {@code ViewHolder}
     * @param owner the {@code JourneyDetailsAdapter}
     * @param itemView the desired itemView
     */
    public BaseJourneyHolder(JourneyDetailsAdapter owner, View itemView) {
        super(itemView);
        // Holders read display state straight from the owner's fields instead of copying it.
        this.owner = owner;
    }

    /**
     * Called from bindHolder; header and footer holders receive null.
     */
    public abstract void bind(T obj);
}
