package de.rendavia.mticket.fragment.ticketlist;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.rendavia.mticket.common.SyncState;
import de.rentero.mobile.android.R;

import java.util.Calendar;

/**
 * Intended to act as the base fragment for any fragment showing ticket lists in the tickets pager.
 *
 */
public abstract class TicketListFragment extends Fragment
{
    private static final String TAG = TicketListFragment.class.getSimpleName();
    /**
     * Argument key for the tab value, used by both the constructor and onCreate.
     */
    private static final String PAGE_KEY = TicketListPagerAdapter.class.getName() + ".PAGE";

    private TicketTab tab;

    private TextView footerView;
    private int footerVisibility = View.VISIBLE;

    private ListView listView;


    /**
     * Required empty public constructor.
     */
    public TicketListFragment()
    {
        // Intentionally inactive
    }


    /**
     * Constructor to configure the page.
     *
     * @param tab The tab to show
     */
    public TicketListFragment(final TicketTab tab)
    {
        final Bundle args = new Bundle();
        // A null tab is stored as VALID.
        args.putInt(PAGE_KEY, tab != null ? tab.getValue() : TicketTab.VALID.getValue());
        setArguments(args);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With no arguments, as after the empty constructor, the tab stays VALID.
        tab = TicketTab.VALID;
        if (getArguments() != null)
        {
            final int tabInt = getArguments().getInt(PAGE_KEY, TicketTab.VALID.getValue());
            // A stored value that matches no tab throws instead of continuing with null.
            tab = TicketTab.fromValue(tabInt);

            if (tab == null)
            {
                throw new IllegalArgumentException("tabInt == " + tabInt);
            }
        }

        ((TicketListPagerFragment)getParentFragment()).addRefreshListener(this);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state)
    {
        final View view = inflater.inflate(R.layout.fragment_ticketlist, container, false);
        final ListView lv = view.findViewById(R.id.rentero_ticketlist_listview);
        footerView = view.findViewById(R.id.rentero_listview_footer);
        // footerVisibility is applied on every view creation, because the view is rebuilt after
        // onDestroyView.
        footerView.setVisibility(footerVisibility);
        listView = lv;

        // set empty list text view
        final TextView emptyView = view.findViewById(R.id.rentero_ticketlist_empty);
        // ListView shows this view whenever its adapter has no items.
        lv.setEmptyView(emptyView);
        emptyView.setText(getEmptyText());

        return view;
    }


    @Override
    public void onStart()
    {
        super.onStart();

        updateFooter();
    }


    @Override
    public void onDestroyView()
    {
        // listeners are cleared in onDestroy()
        footerView = null;
        listView = null;
        super.onDestroyView();
    }


    @Override
    public void onDestroy()
    {
        ((TicketListPagerFragment)getParentFragment()).removeRefreshListener(this);
        super.onDestroy();
    }


    /**
     * Getter function
     *
     * @return The corresponding tab
     */
    public final TicketTab getTab()
    {
        return tab;
    }


    /**
     * Getter function
     *
     * @return The corresponding list view
     */
    public final ListView getListView()
    {
        return listView;
    }


    /**
     * Sets the footer text
     */
    protected final void updateFooter()
    {
        // footerView is null outside the view's lifetime, so calls made then do nothing.
        if (footerView != null)
        {
            footerView.setText(buildFooterText());
        }
    }


    /**
     * Determines the footer string
     *
     * @return The text
     */
    private String buildFooterText()
    {
        // The stored sync time is treated as SystemClock.uptimeMillis and shifted onto wall time.
        // Example: wall time 1,000,000,000 and uptime 5,000 give an offset of 999,995,000. A sync
        // at uptime 3,000 then maps to 999,998,000, two seconds ago.
        final long dateOffset = System.currentTimeMillis() - SystemClock.uptimeMillis();
        final long lastSync = SyncState.getLastTicketSync(getActivity().getApplicationContext());
        final long lastUpdate = lastSync > 0 ? lastSync + dateOffset : 0;

        final String lastUpdatedString;

        // A non-positive result shows the "never updated" text.
        if (lastUpdate > 0)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdate);

            // Format is day.month.year hours:minutes, with two-digit day and month, four-digit
            // year and 24-hour time.
            lastUpdatedString = getActivity().getString(R.string.last_updated_at)
                    + " " + String.format("%td.%tm.%tY %tR", calendar, calendar, calendar, calendar);
        }
        else
        {
            lastUpdatedString = getActivity().getString(R.string.never_updated);
        }

        return lastUpdatedString;
    }


    /**
     * Hook function to determine the page id
     *
     * @return The page id
     */
    public abstract long getPageId();


    /**
     * Hook function to determine the text shown for an empty list
     *
     * @return The text
     */
    protected abstract CharSequence getEmptyText();


    /**
     * Hook function to initialize refreshing of the current pager
     */
    public abstract void refresh();
}
