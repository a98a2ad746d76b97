/*
 * Supplies the ticket list pager with one fragment per tab, using an ordered tab list that the
 * constructor fills with VALID then EXPIRED. getItem, getPageTitle, getTab and indexOfTab all map
 * positions to tabs through that one list, so they agree on page order. VALID and EXPIRED pages
 * get a TicketMetaListFragment and CREDIT gets a CreditTicketListFragment. Any other tab raises an
 * IllegalStateException whose message dumps the tab and the lists. setPrimaryItem records the view
 * of the page the pager currently shows, and getPrimaryView returns it.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.ListUtils;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TicketListPagerAdapter extends FragmentPagerAdapter {

    private static final String LOG_TAG = "l";

    private final Context context;
    /**
     * The order of this list is the page order: position 0 is VALID and position 1 is EXPIRED.
     */
    private final ArrayList<TicketTab> tabs = new ArrayList<>();

    /**
     * View of the current page, set on each setPrimaryItem call; it is null until the first call,
     * or while that fragment has no view.
     */
    private View primaryView;

    public TicketListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;

        tabs.add(TicketTab.VALID);
        BackendManager.getActiveBackend();
        tabs.add(TicketTab.EXPIRED);
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position, so a fragment is created once per page rather than on every swipe.
        final TicketTab tabId = tabs.get(position);
        TicketListFragment fragment;

        switch (tabId) {

            case VALID:
            case EXPIRED:
                fragment = new TicketMetaListFragment(tabId);
                break;

            case CREDIT:
                fragment = new CreditTicketListFragment(tabId);
                break;

            default:
                throw unknownTabError(tabId);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        final TicketTab tabId = tabs.get(position);

        switch (tabId) {
            case VALID:
                return getTitle(R.string.tab_name_current);

            case EXPIRED:
                return getTitle(R.string.tab_name_expired);

            case CREDIT:
                return getTitle(R.string.tab_name_credit);

            default:
                throw unknownTabError(tabId);
        }

    }

    private String getTitle(int stringRes) {
        // Titles are upper-cased with German rules rather than the device locale, so the same
        // string gives the same title on every device.
        return context.getString(stringRes).toUpperCase(Locale.GERMANY);
    }

    public final int indexOfTab(TicketTab tab) {
        // Returns -1 when the tab is not in this adapter's list.
        return tabs.indexOf(tab);
    }

    public final TicketTab getTab(int position) {
        return tabs.get(position);
    }

    private IllegalStateException unknownTabError(TicketTab tabId) {
        // The message names the failing tab, the tabs this adapter holds, the tabs the switches
        // handle and every enum constant, so any mismatch among them shows in the crash.
        String msg = "tab=" + describeTab(tabId) + " tabs=" + describeTabs(tabs) + " known=" +
                describeTabs(ListUtils.unmodifiableListOf(
                        TicketTab.VALID,
                        TicketTab.CREDIT,
                        TicketTab.EXPIRED)) + " enumValues=" +
                describeTabs((Arrays.asList(TicketTab.values())));
        return new IllegalStateException(msg);
    }

    private static String describeTabs(List<TicketTab> tabs) {
        StringBuilder sb = new StringBuilder("[");
        for (TicketTab tab : tabs) {
            // A length above 1 means a tab already follows the opening bracket, so the separator
            // goes before every tab except the first, giving for example [A, B].
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(describeTab(tab));
        }
        sb.append("]");
        return sb.toString();
    }

    private static String describeTab(TicketTab tab) {
        if (tab == null) {
            return "null";
        }
        // Output has the form Tab@<identity hash>{NAME(value)}, while a null tab yields just
        // "null".
        StringBuilder sb = new StringBuilder("Tab@");
        sb.append(System.identityHashCode(tab));
        sb.append("{");
        sb.append(tab.toString());
        sb.append("(");
        sb.append(tab.getValue());
        sb.append(")");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the fragment that getItem returned for this position, so the cast holds.
        primaryView = ((Fragment) object).getView();
    }

    public final View getPrimaryView() {
        return primaryView;
    }
}
