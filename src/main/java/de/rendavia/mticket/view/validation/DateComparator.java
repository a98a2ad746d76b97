/*
 * Orders DateRule objects by ascending date; arguments of any other type throw ClassCastException.
 */
package de.rendavia.mticket.view.validation;

import java.util.Comparator;

public final class DateComparator implements Comparator {
    public final int compare(Object obj1, Object obj2) {
        DateRule dateRule1 = (DateRule) obj1;
        return dateRule1.getDate().compareTo(((DateRule) obj2).getDate());
    }
}
