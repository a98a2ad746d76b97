/*
 * Holds a semester with an id, type, name and begin and end dates, and builds a whole-day range
 * for a slider. getRange caches its SliderEntry, and setBegin and setEnd clear that cache so the
 * next call rebuilds it from the new dates.
 */
package de.rendavia.mticket.model.ticket2;

import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.SliderEntry;

import java.util.Calendar;
import java.util.Date;

public final class Semester extends BaseModel {

	/**
	 * Stays -1 until an id is set.
	 */
	private int id = -1;
	private int semester_type;
	private String name;
	private Date begin;
	private Date end;

	// non-json
	private transient SliderEntry sliderEntry = null;

	public Semester(){
		// empty public constructor
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getSemesterType() {
		return semester_type;
	}

	public final void setSemesterType(int semester_type) {
		this.semester_type = semester_type;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final long getBeginTime() {
		return begin.getTime();
	}

	public final void setBegin(long beginTime) {
		this.begin = new Date(beginTime);
		this.sliderEntry = null;
	}

	public final long getEndTime() {
		return end.getTime();
	}

	public final void setEnd(long endTime) {
		this.end = new Date(endTime);
		this.sliderEntry = null;
	}

	/**
	 * From is begin moved to 00:00:00.000 and to is end moved to 23:59:59.999, in the default time
	 * zone, so the range covers whole days. Example: begin at 14:30 and end at 09:00 give a range
	 * from midnight of the first day to the last millisecond of the last day.
	 */
	public final SliderEntry getRange() {
		if (sliderEntry == null) {
			Calendar from = Calendar.getInstance();
			from.setTime(begin);
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
			from.set(Calendar.MILLISECOND, 0);

			Calendar to = Calendar.getInstance();
			to.setTime(end);
			to.set(Calendar.HOUR_OF_DAY, 23);
			to.set(Calendar.MINUTE, 59);
			to.set(Calendar.SECOND, 59);
			to.set(Calendar.MILLISECOND, 999);

			sliderEntry = new SliderEntry(from, to);
		}

		return sliderEntry;
	}

	@Override
	public final String toString() {
		return "Semester ["
				+ "id=" + id
				+ ", semester_type=" + semester_type
				+ ", name=" + name
				+ ", begin=" + begin
				+ ", end=" + end + "]";
	}

}
