/*
 * Orders suggestions by descending sortRank, then by ascending source index, then by name ignoring
 * case. For example, a rank-3 item comes before a rank-1 item, and with equal ranks index 0 comes
 * before index 2.
 */
package de.talnolor.locations;

import java.util.Comparator;

class SuggestionComparator implements Comparator {
    final SuggestionList owner;

    SuggestionComparator(SuggestionList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSuggestions((LocationItem) o1, (LocationItem) o2);
    }

    public int compareSuggestions(LocationItem item1, LocationItem item2) {
        int res = item2.sortRank() - item1.sortRank();

        if (res == 0) {
            res = item1.index - item2.index;
        }

        if (res == 0) {
            res = item1.name.compareToIgnoreCase(item2.name);
        }

        return res;
    }
}
