/*
 * Adapter for the shop's suggestions, shown with the platform's simple one-line item layout.
 * setSuggestions replaces the whole content, and getSuggestion returns the item at a position.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.content.Context;
import android.widget.ArrayAdapter;

import de.rendavia.mticket.model.customer.Suggestions;

/**
 * Lists the corrections the shop suggests for the customer data; picking one submits it.
 */
public class SuggestionAdapter extends ArrayAdapter<Suggestions.Suggestion> {

    public SuggestionAdapter(Context context, Suggestions suggestions) {
        super(context, android.R.layout.simple_list_item_1);
        setSuggestions(suggestions);
    }

    public final void setSuggestions(Suggestions suggestions) {
        // Clears first, so a new call replaces the old suggestions instead of adding to them. A
        // null argument leaves the list empty.
        clear();
        if (suggestions != null) {
            addAll(suggestions.getSuggestions());
        }
        notifyDataSetChanged();
    }

    public final Suggestions.Suggestion getSuggestion(int position) {
        return getItem(position);
    }
}
