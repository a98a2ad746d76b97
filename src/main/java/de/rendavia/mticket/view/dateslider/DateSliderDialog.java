/*
 * Hosts the owner's slider-mode view in a dialog. On create it restores a saved selection into the
 * mode, builds the view and sets the title. On start it records the current selection in the
 * owner's displayTime, which DateSlider.refresh() reapplies. Saving stores the selected calendar
 * under "time".
 */
package de.rendavia.mticket.view.dateslider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

final class DateSliderDialog extends Dialog {
	
	final DateSlider owner;

	DateSliderDialog(DateSlider owner, Context context) {
		super(context);
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// restore the time saved with the instance state
		if (savedInstanceState != null) {
			// The key "time" must match the one written in onSaveInstanceState.
			Calendar time = (Calendar) savedInstanceState.getSerializable("time");
			if (time != null) {
				owner.intervalImpl.setTime(time);
			}
		}
		
		View dateSlider = owner.intervalImpl.getView(getContext());
		setContentView(dateSlider);
		
		owner.updateTitle();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onStart()
	 */
	@Override
	protected final void onStart() {
		super.onStart();
		// A new Calendar holds the selection's millis, so refresh() works from a Calendar object
		// separate from the one getSelected() returns.
		owner.displayTime = Calendar.getInstance();
		owner.displayTime.setTimeInMillis(owner.intervalImpl.getSelected().getTimeInMillis());
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onSaveInstanceState()
	 */
	@Override
	public final Bundle onSaveInstanceState() {
		Bundle savedInstanceState = super.onSaveInstanceState();
		// A fresh Bundle is used when the superclass returns none, so the selection is still
		// saved.
		if (savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		
		savedInstanceState.putSerializable("time", owner.intervalImpl.getSelected());
		
		return savedInstanceState;
	}
}
