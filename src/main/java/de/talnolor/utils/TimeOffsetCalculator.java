package de.talnolor.utils;

import android.support.annotation.VisibleForTesting;

import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;

public class TimeOffsetCalculator extends BaseTimeTable {

	/**
	 * Berechnen des Times-offsets für die aktuelle Zeit.
	 */
	@Override
	public void calculate() {
		currentValue = computeTime(new CurrentTime());
	}

	/**
	 * check whether an offset and, if so, which offset does match a given <code>time</code>.
	 */
	@VisibleForTesting
	int computeTime(CurrentTime time) {
		// get index of first element that has a time
		synchronized(this) {
			// Interpolation needs at least two entries; with fewer, -1 is returned.
			if (entries.size() < 2)
				return -1;

			int depTime;
			int arrTime;

			int index;
			int nextIndex = 0;
			int now;
			// Skips leading entries without a time; if none has one, the first value is
			// used.
			while (nextIndex < entries.size() && ConnectionUtils.pickTime(entries.get(nextIndex), true) < 0) // departure
				nextIndex += 1;
			if (nextIndex >= entries.size())
				return valueAt(0);
			arrTime = timeAt(nextIndex, false);
			// Current time in seconds, the same unit timeAt returns.
			now = (int) (time.getMillis() / 1000);
			index = nextIndex;

			while (index < entries.size()) {
				depTime = timeAt(index, true); // departure
				if (now <= depTime || now <= arrTime) // not yet reached first valid entry
					return valueAt(index);
				nextIndex = index + 1;
				while (nextIndex < entries.size() && ConnectionUtils.pickTime(entries.get(nextIndex), false) < 0) // arrival
					nextIndex += 1;
				if (nextIndex >= entries.size())
					break;
				arrTime = timeAt(nextIndex, false);
				// Between a departure and the next arrival the value is interpolated linearly:
				// values 10 and 20, times 100 and 200, now 150 give 10 + 10*50/100 = 15.
				if (arrTime > depTime) {
					if (now < arrTime)
						return valueAt(index) + ((valueAt(nextIndex) - valueAt(index)) * (now - depTime))
								/ (arrTime - depTime);
				}
				index = nextIndex;
			}
			// After the last arrival the last value applies.
			return valueAt(entries.size() - 1);
		}
	}

	/**
	 * Returns -1 when the entry has no time.
	 */
	private int timeAt(int idx, boolean back) {
		int elem = ConnectionUtils.pickTime(this.entries.get(idx), back);
		if (elem < 0) return -1;
		return (int) (new CurrentTime(baseDate, elem).getMillis() / 1000);
	}

}
