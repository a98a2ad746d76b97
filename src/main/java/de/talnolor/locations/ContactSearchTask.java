/*
 * Searches the device contacts for a query and turns each matching contact that has an address
 * into a contact suggestion. Results from the contact store are filtered again by word prefixes of
 * the name. Each address is flattened to one line, wrapped in a GeoLocation marked as coming from
 * contacts, and merged into a SuggestionList. That list is posted to the view model, with the
 * loading state set before and cleared after. Non-empty queries stop at four suggestions.
 */
package de.talnolor.locations;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.contacts.Contact;

import java.util.List;

class ContactSearchTask extends LocationSearchTask {
    final ContactSearchViewModel contactViewModel;

    ContactSearchTask(ContactSearchViewModel contactViewModel) {
        super(contactViewModel);
        this.contactViewModel = contactViewModel;
    }

    @Override
    protected void search(@NonNull String query, @Nullable GeoPoint location) {
        postLoading(true);
        List<Contact> results = contactViewModel.contactStore.findContacts(query);

        SuggestionList sl = new SuggestionList(contactViewModel.context);
        for (Contact c : results) {
            // Every query word must start some word of the contact name, so "ma st" matches "Main
            // Street".
            if (!LocationSearchViewModel.matchesQuery(query.toLowerCase(), c.getName()))
                continue;

            String adr = c.getAddress();
            if (adr == null || adr.isEmpty())
                continue;

            // Line breaks become comma separators, so "Main St 1\nTown" becomes "Main St 1, Town".
            // That text serves as both the location name and the subtitle.
            adr = adr.replaceAll("[\\n\\r]+", ", ");
            GeoLocation loc = new GeoLocation(adr);
            // Zero means no type is configured, so the location keeps its default type.
            if (contactViewModel.preferredType != 0) {
                loc.setType(contactViewModel.preferredType);
            }
            loc.setFromContacts(true);

            // Every contact suggestion gets the same address icon and index -1.
            Drawable icon = ContextCompat.getDrawable(contactViewModel.context, R.drawable.haf_loc_adress);

            LocationItem item = new LocationItem(c.getName(),
                    adr,
                    icon,
                    loc,
                    SuggestionType.CONTACTS,
                    -1);

            // Merging folds contacts with an equal location into one item, so the cap below counts
            // distinct locations.
            sl.mergeSuggestion(item);

            // An empty query lists every contact with an address. Otherwise size grows by at most
            // one per pass, so the loop stops at exactly four.
            if (!query.isEmpty() && sl.size() == 4)
                break;
        }

        postLoading(false);
        postSuggestions(sl);
    }
}
