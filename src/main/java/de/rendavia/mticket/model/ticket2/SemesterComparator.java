/*
 * Orders Semester objects by begin time, earliest first, and equal begin times compare as 0.
 * Example: begins 100 and 200 give -1.
 */
package de.rendavia.mticket.model.ticket2;

import java.util.Comparator;

public final class SemesterComparator implements Comparator {
	@Override
	public final int compare(final Object o1, final Object o2) {
		final Semester s0 = (Semester) o1;
		final Semester s1 = (Semester) o2;
		if (s0.getBeginTime() < s1.getBeginTime()) {
			return -1;
		} else {
			if (s0.getBeginTime() == s1.getBeginTime()) {
				return 0;
			} else {
				return 1;
			}
		}
	}

}
