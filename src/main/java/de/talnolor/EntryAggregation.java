package de.talnolor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.Connection;
import de.talnolor.utils.ConnectionItemComparator;
import de.talnolor.utils.TextFormatter;

import java.util.LinkedList;
import java.util.List;

/**
 * The EntryAggregation class groups several connections together that share
 * name, arrival and departure text and location name.
 * The object is viewed as a data structure that may contain several connections.
 */
public class EntryAggregation implements Comparable {


    /**
     * Never empty: the constructor adds the first entry, and entries are only ever added
     * afterwards.
     */
    public final List<Connection> entries;

    /**
     * Null when no settings were given, and then compareTimes skips the time comparison.
     */
    private ConnectionItemComparator comparator;

    /**
     * Delegates to {@link #compareWithoutTiming(EntryAggregation)}.
     *
     * @param another the aggregation to compare with
     *
     * @return the comparison result
     */
    @Override
    public int compareTo(@NonNull Object another) {
        // Throws ClassCastException for anything other than an EntryAggregation. The fallback text
        // comparison uses arrival times.
        return compareWithoutTiming((EntryAggregation) another);
    }

    /**
     * Constructs an aggregation of connections with one initial entry.
     *
     * @param entry   first entry
     * @param settings settings for the comparator, may be null
     */
    public EntryAggregation(Connection entry, @Nullable FilterSettings settings) {
        if (settings != null) {
            comparator = new ConnectionItemComparator();
            comparator.setByArrival(settings.isByArrival());
            comparator.setUseRealtime(settings.isUseRealtime());
        }

        entries = new LinkedList<Connection>();

        entries.add(entry);
    }

    public Connection getFirstEntry() {
        return entries.get(0);
    }

    /**
     * Tries to add the entry, if it matches the type and name of the actual connections.
     *
     * @param entry the connection to add
     *
     * @return true, if the connection was added
     */
    public boolean addEntry(Connection entry) {

        // Compared only against the first entry. Because every accepted entry matches it on all
        // four fields, all entries match each other.
        if (!matches(getFirstEntry(), entry)) {
            return false;
        }

        entries.add(entry);
        return true;
    }

    /**
     * Check if a second connection has the same name, arrival and departure text
     * and location name as the first argument.
     *
     * @param entryA
     * @param entryB
     *
     * @return true, if they behave "equal" in terms of grouping
     */
    private boolean matches(Connection entryA, Connection entryB) {
        // Product class is not compared, so connections of different classes can share an
        // aggregation.
        return equalsNullable(entryA.getName(), entryB.getName()) &&
            equalsNullable(entryA.getArrivalTime(), entryB.getArrivalTime()) &&
            equalsNullable(entryA.getDepartureTime(), entryB.getDepartureTime()) &&
            equalsNullable(entryA.getStop().getLocation().getName(), entryB.getStop().getLocation().getName());
    }

    private boolean equalsNullable(String a, String b) {
        // Two nulls count as equal, while null and non-null differ.
        return (a == null && b == null) || (a != null && b != null && a.equals(b));
    }

    @SuppressWarnings("SameParameterValue")
    public int compareWithoutTiming(@NonNull EntryAggregation another) {
        Log.w("EntryAggregation", "Compared EntryAggregations without regards to departure/arrival! Consider using compareTo(EntryAggregation, boolean)!");
        // Passing true makes the text fallback compare arrival times.
        return compareTimes(another, true);
    }

    public int compareTimes(@NonNull EntryAggregation another, boolean isArrTime) {
        if (comparator != null) {
            int result = comparator.compareByTime(this, another);

            if (result != 0) {
                return result;
            }
        }

        // compare product classes
        int result = getFirstEntry().getProductClass() - another.getFirstEntry().getProductClass();

        if (result != 0) {
            return result;
        }

        String myTitle = getFirstEntry().getName();
        String itsTitle = another.getFirstEntry().getName();

        // Titles are compared word by word, with digit runs compared numerically. For example,
        // "Bus 9" sorts before "Bus 10" because "9" is shorter than "10".
        int myPos = 0;
        int itsPos = 0;
        int sz0 = myTitle.length();
        int sz1 = itsTitle.length();

        while ((myPos < sz0) && (itsPos < sz1)) {
            String myWord = TextFormatter.getCharacterRun(myTitle, sz0, myPos);
            // Each position advances by the length of the word just read, so both titles are
            // walked independently.
            myPos += myWord.length();
            String itsWord = TextFormatter.getCharacterRun(itsTitle, sz1, itsPos);
            itsPos += itsWord.length();

            if (TextFormatter.isDigit(myWord.charAt(0)) && TextFormatter.isDigit(itsWord.charAt(0))) {
                int wsz0 = myWord.length();
                int wsz1 = itsWord.length();

                int compare;

                // A shorter digit word sorts first. Digit words of equal length are compared
                // character by character, which equals numeric order.
                result = wsz0 - wsz1;

                if (result == 0) {
                    for (compare = 0; compare < wsz0; compare++) {
                        result = myWord.charAt(compare) - itsWord.charAt(compare);

                        if (result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                // Non-digit words are compared by TextFormatter.compareStrings.
                result = TextFormatter.compareStrings(myWord, itsWord);
            }

            if (result != 0) {
                return result;
            }
        }

        // compare arrival or departure text
        result = TextFormatter.compareStrings(isArrTime ? getFirstEntry().getArrivalTime() : getFirstEntry().getDepartureTime(),
            isArrTime ? another.getFirstEntry().getArrivalTime() : another.getFirstEntry().getDepartureTime());


        if (result != 0) {
            return result;
        }

        // The final tie-breaker is title length, so a title that matched word for word but is
        // longer sorts later.
        result = sz0 - sz1;

        return result;
    }
}
