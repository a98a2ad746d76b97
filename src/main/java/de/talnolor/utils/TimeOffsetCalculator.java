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
	int computeTime(CurrentTime times) {
		// get index of first element that has a time
		synchronized(this) {
			// Interpolation needs at least two entries; with fewer, -1 is returned.
			if (entries.size() < 2)
				return -1;

			int currTime;
			int prevTime;

			int i1;
			int i3 = 0;
			int offset;
			// Skips leading entries without a time; if none has one, the first value is
			// used.
			while (i3 < entries.size() && ConnectionUtils.pickTime(entries.get(i3), true) < 0) // departure
				i3 += 1;
			if (i3 >= entries.size())
				return valueAt(0);
			prevTime = timeAt(i3, false);
			// Current time in seconds, the same unit timeAt returns.
			offset = (int) (times.getMillis() / 1000);
			i1 = i3;

			while (i1 < entries.size()) {
				currTime = timeAt(i1, true); // departure
				if (offset <= currTime || offset <= prevTime) // not yet reached first valid entry
					return valueAt(i1);
				i3 = i1 + 1;
				while (i3 < entries.size() && ConnectionUtils.pickTime(entries.get(i3), false) < 0) // arrival
					i3 += 1;
				if (i3 >= entries.size())
					break;
				prevTime = timeAt(i3, false);
				// Between a departure and the next arrival the value is interpolated linearly:
				// values 10 and 20, times 100 and 200, offset 150 give 10 + 10*50/100 = 15.
				if (prevTime > currTime) {
					if (offset < prevTime)
						return valueAt(i1) + ((valueAt(i3) - valueAt(i1)) * (offset - currTime))
								/ (prevTime - currTime);
				}
				i1 = i3;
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
