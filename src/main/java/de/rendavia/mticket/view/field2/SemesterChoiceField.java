/*
 * Choice field that ties each choice to a semester type and exchanges those types with other
 * fields. Loading records the non-zero semester type for each choice key. Selecting a choice or
 * setting a value sends the selected choice's type to every registered Listener. invoke receives a
 * type from elsewhere, narrows the shown choices to it and refreshes, and other fields register
 * through test.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.model.ticket2.Filter;
import de.rendavia.mticket.model.ticket2.Listener;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.choice.Choice;
import de.rendavia.mticket.view.factory.FormFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SemesterChoiceField extends ChoiceField implements Listener, Filter {

	private static final String TAG = "bq";

	/**
	 * 0 means no filter; a positive value limits getChoices to choices of that type.
	 */
	private int selectedSemester = 0;

	private final HashMap<String, Integer> semesterByKey = new HashMap<String, Integer>();

	/**
	 * The set ignores repeated registration, and iteration works on a snapshot, so listeners may
	 * be added during a notification.
	 */
	private CopyOnWriteArraySet<Listener> semesterListeners = new CopyOnWriteArraySet<Listener>();

	public SemesterChoiceField(final LayoutField f) {
		super(f);
	}

	@Override protected final List<Choice> loadChoices() {
		final List<Choice> choices = super.loadChoices();
		for (Choice c : choices) {
			final int semesterType = c.getSemesterType();
			if (semesterType != 0) {
				semesterByKey.put(c.getKey(), semesterType);
			}
		}

		return choices;
	}

	/**
	 * Returns a new filtered list on each call; with types [1, 2, 1] and selectedSemester 1, it
	 * holds the first and third choices. Dialog items and onClick both use this list, so their
	 * indexes agree as long as the filter does not change between them.
	 */
	@Override public final List<Choice> getChoices() {
		final List<Choice> choices = super.getChoices();
		if (selectedSemester > 0) {
			final List<Choice> filteredChoices = new ArrayList<Choice>(choices.size());
			for (Choice c : choices) {
				if (c.getSemesterType() == selectedSemester) {
					filteredChoices.add(c);
				}
			}

			return filteredChoices;
		}

		return choices;
	}

	@Override public final void selectChoice(Choice choice) {
		super.selectChoice(choice);

		if (choice != null) {
			notifySemesterListeners();
		}
	}

	@Override public final void setValue(String keyString) {
		super.setValue(keyString);

		if (getSelectedChoice() != null) {
			notifySemesterListeners();
		}
	}

	private void notifySemesterListeners() {
		// only notify while the host belongs to a form
		if (getHostView().getFieldType() instanceof FormFactory) {
			final String key = getSelectedChoice().getFieldValue();
			// Looks up the selected choice's field value among keys recorded from getKey; a
			// missing entry yields 0.
			final int semesterType = semesterTypeOf(key);

			for (Listener l : semesterListeners) {
				l.invoke(semesterType);
			}
		}
	}

	private int semesterTypeOf(final String key) {
		final Integer semesterType = semesterByKey.get(key);

		return semesterType == null ? 0 : semesterType;
	}

	/**
	 * Registers another listener and returns false for null, for this field itself, or for a
	 * listener already registered.
	 */
	@Override public final boolean test(Listener l) {
		if (l != null && !l.equals(this)) {
			return semesterListeners.add(l);
		}

		return false;
	}

	/**
	 * Refreshes only when the type actually changes.
	 */
	@Override public final void invoke(int semesterType) {
		if (semesterType != selectedSemester) {
			selectedSemester = semesterType;

			refresh();
		}
	}
}
