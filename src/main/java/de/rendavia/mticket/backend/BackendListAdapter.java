/*
 * Indexes the backend names by first letter, so the long list can be scrolled fast. The
 * constructor goes through the names once. Each time the uppercased first letter differs from the
 * last section's letter, it records that letter and the position where it starts. The lookup
 * methods then translate between these section numbers and list positions.
 */
package de.rendavia.mticket.backend;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the backend names in the selection dialog; with its sections (the first letters) the
 * long list can be scrolled fast.
 */
public class BackendListAdapter extends ArrayAdapter<CharSequence> implements SectionIndexer {

    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();

    public BackendListAdapter(Context context, int layout, int textViewId, CharSequence[] names) {
        super(context, layout, textViewId, names);
        for (int i = 0; i < names.length; i++) {
            // An empty name gets the section "".
            final String letter = names[i].length() > 0
                    ? names[i].subSequence(0, 1).toString().toUpperCase(Locale.ROOT) : "";
            // Example: "Aachen", "augsburg", "Berlin" give the sections A and B, with starts 0 and
            // 2. If the names are not sorted, one letter can form several sections.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // An out-of-range section is clamped to the first or last section. With no sections the
        // result is 0.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Picks the last section whose start is at or before the position. In the example,
        // position 1 gives section 0 and position 2 gives section 1.
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
