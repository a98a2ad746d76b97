/*
 * Lets the user pick a semester by its begin date from a list instead of a slider. loadSemesters
 * copies the host's semester tickets and keeps those whose begin time lies in the host range. It
 * picks the previously selected one, or else the first kept, and sorts the list. The list view
 * shows one label per distinct begin date. Tapping an item or pressing OK hands the selected begin
 * time to the host and closes the dialog.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.rendavia.mticket.model.ticket2.Semester;
import de.rendavia.mticket.model.ticket2.SemesterComparator;
import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Mode that lists the selectable {@link Semester}s. In addition, it extends the view by two
 * buttons: ok and cancel.
 *
 */
public class SemesterMode extends SliderMode implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = SemesterMode.class.getSimpleName();

    /**
     * Null until loadSemesters runs through clampToBounds, applyCalendar or onReset; fillLabels
     * iterates it, so one of these must come before getView.
     */
    private List<Semester> semesters;
    /**
     * Begin time of the selected semester in milliseconds, or -1 when none is selected.
     */
    private long selectedMillis = -1;

    /**
     * True when at least two semesters lie in range.
     */
    private boolean hasMultiple = false;

    /**
     * Kept after getView so onReset can refill the same label list and notify the adapter.
     */
    private ArrayAdapter<String> adapter = null;
    private ArrayList<String> labels = null;

    public SemesterMode(final DateSlider host) {
        super(host);
    }

    @Override
    public final View createView(final Context context) {
        return LayoutInflater.from(context).inflate(R.layout.rentero_dialog_semester, null);
    }

    @Override
    public final void clampToBounds() {
        loadSemesters();
    }

    @Override
    public final View getView(final Context context) {
        final View view = super.getView(context);

        // fill the list and make its entries selectable
        final ListView lv = (ListView) view.findViewById(R.id.listview);
        lv.setOnItemClickListener(this);
        final ArrayList<String> dates = new ArrayList<String>();
        fillLabels(dates);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_list_item_1,
                dates);
        lv.setAdapter(adapter);
        this.labels = dates;
        this.adapter = adapter;

        view.findViewById(R.id.rentero_dateSliderOkButton).setOnClickListener(this);
        view.findViewById(R.id.rentero_dateSliderCancelButton).setOnClickListener(this);

        return view;
    }

    /**
     * Labels are begin times formatted with the date pattern; two semesters starting on the same
     * day share one label, and onItemClick then maps it back to the first match.
     */
    private void fillLabels(final ArrayList<String> dates) {
        final SimpleDateFormat f = getDateFormat();
        for (final Semester semester : semesters) {
            final String date = f.format(new Date(semester.getBeginTime()));
            if (!dates.contains(date)) {
                dates.add(date);
            }
        }
    }

    private void loadSemesters() {
        final DateSlider host = getHost();
        this.semesters = new ArrayList<Semester>(host.getSemesterTickets());

        Calendar temp = Calendar.getInstance();

        boolean first = true;
        boolean hasMultiple = false;

        // only keep selectable semesters
        final Iterator<Semester> iterator = semesters.iterator();
        Semester selected = null;
        while (iterator.hasNext()) {
            final Semester semester = iterator.next();
            temp.setTimeInMillis(semester.getBeginTime());

            // Semesters whose begin time is not inside the host range are removed.
            int compare = host.compareToRange(temp);
            if (compare == 0) {
                // A semester matching the stored begin time wins; otherwise the first in-range one
                // in the host's order is kept, since the choice is made before sorting.
                if (selectedMillis >= 0 && selectedMillis == semester.getBeginTime()) {
                    selected = semester;
                } else if (selected == null) {
                    selected = semester;
                }
                if (!first) {
                    hasMultiple = true;
                }
                first = false;
            } else {
                iterator.remove();
            }
        }

        Collections.sort(semesters, new SemesterComparator());

        selectEntry(selected);

        // Stored as a field only after the scan finishes.
        this.hasMultiple = hasMultiple;
    }

    @Override
    public final Calendar getSelected() {
        // Null when nothing is selected, which the host receives on OK.
        if (selectedMillis < 0) {
            return null;
        }
        final Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(selectedMillis);
        return temp;
    }

    @Override
    public final void applyCalendar(final Calendar calendar) {
        // The stored time survives only if it equals an in-range begin time; otherwise
        // loadSemesters falls back to the first in-range semester.
        if (calendar == null) {
            this.selectedMillis = -1;
        } else {
            this.selectedMillis = calendar.getTimeInMillis();
        }

        loadSemesters();
    }

    @Override
    public final boolean isRange() {
        // A choice is only offered when more than one semester is selectable.
        return hasMultiple;
    }

    @Override
    public final void onReset() {
        loadSemesters();
        // The labels are refilled in place only once getView has created the adapter, so the
        // adapter keeps its list reference.
        if (adapter != null) {
            labels.clear();
            fillLabels(labels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.rentero_dateSliderCancelButton) {
            getHost().refresh();
            getDialog().dismiss();
        } else if (id == R.id.rentero_dateSliderOkButton) {
            getHost().notifySelection(getSelected());
            getDialog().dismiss();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Maps the label back to a semester by formatting each begin time again; with no match,
        // semester stays null and the selection is cleared.
        final String label = (String) parent.getItemAtPosition(position);
        final SimpleDateFormat f = getDateFormat();
        Semester semester = null;
        for (final Semester candidate : semesters) {
            if (label.equals(f.format(new Date(candidate.getBeginTime())))) {
                semester = candidate;
                break;
            }
        }
        selectEntry(semester);

        // Selecting an item confirms at once, without the OK button.
        getHost().notifySelection(getSelected());
        this.getDialog().dismiss();
    }

    /**
     * The title comes from the host, not from the given calendar.
     */
    @Override
    public final CharSequence formatTitle(final Calendar calendar) {
        return getHost().getCallback().getValueLabel();
    }

    private void selectEntry(final Semester semester) {
        // Updates both the millisecond field and the inherited calendar; a null semester makes
        // setTime clear the valid flag.
        selectedMillis = semester == null ? -1 : semester.getBeginTime();

        Calendar calendar = null;
        if (selectedMillis >= 0) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedMillis);
        }
        setTime(calendar);
    }
}
