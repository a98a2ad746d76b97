/*
 * Reads calendar instances that start today or tomorrow and have a location, and lists them so one
 * can be picked as an address. applyPendingUi calls requestCalendarEvents, whose first call only
 * starts the permission request; later calls query the provider, keep rows by start day and hand
 * the events, the pick listener and the index to a CalendarEventAdapter on the recycler view.
 * onCreateView must have run before a query, because the query writes into the recycler view and
 * legend created there.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.permission.CalendarPermissionChecker;
import de.talnolor.app.permission.PermissionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.adapter.CalendarEventAdapter;
import de.talnolor.ui.view.DividerItemDecoration;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the calendar appointments of today and tomorrow that have a location, read from the
 * calendar provider of the device.
 */
public class ConnectionCalendarFragment extends TalnolorFragment {

    /**
     * Rebuilt on every query; holds only instances starting today or tomorrow, in BEGIN order.
     */
    private ArrayList<CalendarEvent> events;
    private ViewGroup rootView;

    private RecyclerView recyclerView;
    /**
     * Receives the picked address; it and index are passed to the adapter unchanged.
     */
    private AddressPickListener connection;
    /**
     * LocationSearchFragment supplies its request code here.
     */
    private int index;
    private TextView legendView;
    /**
     * The first call of requestCalendarEvents only requests the permission and sets this flag. Later
     * calls read the calendar, and only if the permission has been granted.
     */
    private boolean loaded = false;


    /**
     * Instantiates this fragment
     *
     * @param connection The listener to notify
     */
    public ConnectionCalendarFragment(TalnolorFragment parent, AddressPickListener connection, int index) {
        this.connection = connection;
        this.index = index;
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        setTitleRes(R.string.haf_title_conn_details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built once and returned again on later calls, so the layout manager and
        // divider are not added twice.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_view_calendar_recyclerview, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.list_calendar_recyclerview);
            LinearLayoutManager linearLayoutManager = new CalendarLayoutManager(this, getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
            // The legend view is handed to each new adapter in queryCalendarEvents.
            legendView = (TextView) rootView.findViewById(R.id.text_calendar_legend);
        }
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        //using the calendar needs the user's permission
        //see if read calendar permission is already given
        TrackingManager.trackScreen(getActivity(), "locationsearch-fromcalendar");
        requestCalendarEvents();
    }

    /**
     * Requests the calendar permission on the first call, afterwards reads the appointments
     * if the permission is given.
     */
    private void requestCalendarEvents() {
        CalendarPermissionChecker pc = new CalendarPermissionChecker(getContext());
        if (!loaded) {
            loaded = true;
            PermissionRequest dc = new PermissionRequest(this, pc, null, new CalendarPermissionListener(this));
            dc.request();
        } else if (pc.hasPermission()) {
            queryCalendarEvents(getContext());
        }
    }

    void queryCalendarEvents(Context ctx) {
        events = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        // reduce to the beginning of the day
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The instances/when URI takes begin and end in epoch milliseconds: from midnight today to
        // midnight plus 1000 * 3600 * 48 = 172800000 ms, i.e. 48 hours; rows with a null or empty
        // location are excluded and the rest are sorted by BEGIN.
        final Cursor eventCursor = ctx.getContentResolver().query(
                Uri.parse("content://com.android.calendar/instances/when/"
                        + cal.getTimeInMillis() + "/"
                        + (cal.getTimeInMillis() + 1000 * 3600 * 48)),
                (new String[]{
                        CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.END,
                        CalendarContract.Instances.END_DAY,
                        CalendarContract.Instances.END_MINUTE,
                        CalendarContract.Instances.EVENT_ID,
                        CalendarContract.Instances.START_DAY,
                        CalendarContract.Instances.START_MINUTE,
                        CalendarContract.Instances.TITLE,
                        CalendarContract.Instances.EVENT_LOCATION,
                        CalendarContract.Instances.DESCRIPTION
                }),
                CalendarContract.Instances.EVENT_LOCATION + " is not null AND " +
                        CalendarContract.Instances.EVENT_LOCATION + " != ''",
                null, CalendarContract.Instances.BEGIN);

        // access the cursor for each event
        while (eventCursor.moveToNext()) {

            // Columns are read by their position in the projection: 0 is BEGIN and 1 is END, both
            // epoch milliseconds parsed from strings.
            Date startDate = new Date(Long.valueOf(eventCursor.getString(0)));
            Date endDate = new Date(Long.valueOf(eventCursor.getString(1)));

            Calendar today = Calendar.getInstance();
            Calendar startDay = Calendar.getInstance();
            startDay.setTime(startDate);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);

            // The provider can return instances that only overlap the window, such as one that
            // began yesterday; only those whose start day of year equals today's or tomorrow's are
            // kept.
            if (startDay.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR) &&
                    startDay.get(Calendar.DAY_OF_YEAR) != tomorrow.get(Calendar.DAY_OF_YEAR)) {
                continue;
            }
            // Passes column 7 (TITLE), both dates, column 9 (DESCRIPTION) and column 8
            // (EVENT_LOCATION), in that order.
            events.add(new CalendarEvent(eventCursor.getString(7), startDate, endDate, eventCursor.getString(9), eventCursor.getString(8)));
        }
        // The cursor is closed once all rows are read; the finished list then replaces any earlier
        // adapter.
        eventCursor.close();
        CalendarEventAdapter adapter = new CalendarEventAdapter(getContext(), events, connection, index, legendView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

}
