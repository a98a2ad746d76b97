/*
 * Shows the valid or expired ticket purchases of one pager tab, loaded from the ticket table. With
 * a NONE or ANONYMOUS session the list is cut down to tickets visible without login.
 * buildFooterText refills the tickets list that the adapter renders, and download callbacks from
 * the SDK set the flags of the matching entry and redraw. scheduleRefresh and the refresh runnable
 * form a loop that redraws rows at the moment TicketRowBinder says one next changes, and the loop
 * runs only while a view exists. SDK listeners are paired in onAttach and onDetach, and the
 * session listener in onCreate and onDestroy.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.sharedprefs.OnSessionChangedListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TicketMetaListFragment extends TicketListFragment implements TicketDownloadListener, TicketMetaDownloadListener, OnSessionChangedListener {
    public static final String TAG = "h";

    /**
     * Package-private so the refresh runnable can read it. It is null before onCreateView and
     * after onDestroyView, so every redraw checks it first.
     */
    TicketMetaAdapter adapter;
    /**
     * This is the same list instance the adapter renders, so it is refilled in place and never
     * replaced.
     */
    private final List<BaseTicketMeta> tickets = new ArrayList<>();
    /**
     * One instance is kept so that removeCallbacks can cancel its pending post.
     */
    private Runnable refreshRunnable = new TicketListRefreshRunnable(this);
    private View rootView;
    private boolean visible = true;
    private RelativeLayout progressBar;
    private TextView progressText;

    private TicketMetaTable ticketMetaRepository;

    public TicketMetaListFragment() {
    }

    public TicketMetaListFragment(TicketTab tabId) {
        super(tabId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketMetaRepository = new TicketMetaTable(getActivity(), DatabaseProvider.getInstance(getActivity()));
        getActivity();
        MobileShopSession.addSessionListener(this);
        // Runs before any view exists, so the adapter is null and only the tickets list is filled;
        // onCreateView then shows it. The repository must be assigned before this call.
        buildFooterText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        progressBar = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
        progressText = (TextView) rootView.findViewById(R.id.progressbar_text);

        // The parent fragment must be a TicketListPagerFragment or null, or this cast throws. The
        // adapter lives only as long as the view.
        adapter = new TicketMetaAdapter((TicketListPagerFragment) this.getParentFragment(), R.layout.fragment_ticketlist_row, tickets, "purchaseList.purchase");
        getListView().setAdapter(adapter);
        getListView().setDivider(null);
        getListView().setDividerHeight(0);

        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the redraw loop each time the fragment resumes; any tick already pending is
        // removed first.
        scheduleRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RenteroSdk.addDownloadListener(this);
        RenteroSdk.addTicketMetaListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RenteroSdk.removeDownloadListener(this);
        RenteroSdk.removeTicketMetaListener(this);
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            // Cancels the pending tick. Because adapter is cleared next, a tick that still runs
            // stops instead of rescheduling.
            getView().removeCallbacks(refreshRunnable);
        }

        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getActivity();
        MobileShopSession.removeSessionListener(this);
        super.onDestroy();
    }


    @Override
    public void onTicketDownloadStarted(String purchaseId) {


        // From KitKat on, the appearance of the progress views is animated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            TransitionManager.beginDelayedTransition((ViewGroup) progressBar.getParent());

        progressText.setText(R.string.dialog_purchase_Confirmation_message);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Only the first entry with this purchase id is updated. If nothing matches, the list is
        // unchanged but the progress views still show.
        for (BaseTicketMeta ticketMeta : tickets) {
            if (ticketMeta.getPurchaseId().equals(purchaseId)) {
                ticketMeta.setDownloaded(false);
                ticketMeta.setDownloadInProgress(true);
                ticketMeta.setDownloadFailed(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    scheduleRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void onTicketDownloadFinished(String purchaseId) {

        for (BaseTicketMeta ticketMeta : tickets) {
            if (ticketMeta.getPurchaseId().equals(purchaseId)) {

                // Reads the stored row to pick up the ticket that the download saved; the ticket
                // already in memory is kept when the stored row has none.
                TicketMetaTable ticketMetaRepository = new TicketMetaTable(getActivity(), DatabaseProvider.getInstance(getActivity()));
                BaseTicketMeta ticketMetaFromDB = ticketMetaRepository.findByPurchaseId(purchaseId);
                if (ticketMetaFromDB.getTicket() != null) {
                    ticketMeta.setTicket(ticketMetaFromDB.getTicket());
                }

                ticketMeta.setDownloaded(true);
                ticketMeta.setDownloadInProgress(false);
                ticketMeta.setDownloadFailed(false);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    scheduleRefresh();
                }


                BackendManager.getActiveBackend();


                break;
            }
        }
    }


    @Override
    public void onTicketDownloadFailed(String purchaseId, int reason) {
        for (BaseTicketMeta ticketMeta : tickets) {
            // Same first-match rule as the other download callbacks: later entries with the same
            // id are left untouched.
            if (!ticketMeta.getPurchaseId().equals(purchaseId)) {
                continue;
            }

            ticketMeta.setDownloaded(false);
            ticketMeta.setDownloadInProgress(false);
            ticketMeta.setDownloadFailed(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                scheduleRefresh();
            }
            break;
        }
    }

    @Override
    public void onAllTicketDownloadsFinished() {
        // Hides the progress views that onTicketDownloadStarted showed.
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final long getPageId() {
        // The result is the earliest next-update time of any ticket, capped at this moment plus
        // one day, and with no tickets it is this time tomorrow. For example, tickets due in 2 h
        // and in 30 h give now + 2 h.
        Calendar nextDay = Calendar.getInstance(Locale.getDefault());
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        long now = nextDay.getTimeInMillis();
        for (BaseTicketMeta meta : tickets) {
            final Context context = getActivity();
            long time = meta.getNextUpdateTime(context, 0, true);
            if (time < now) {
                now = time;
            }
        }
        return now;
    }

    @Override
    public final void refresh() {
        // Reloads the list from the database rather than only redrawing it.
        buildFooterText();
    }

    @Override
    public void onTicketMetaDownloadStarted(int count) {

    }

    @Override
    public void onTicketMetaDownloadFinished(List<String> errors) {

    }

    @Override
    public void onTicketMetaDownloadFailed(HttpResponseStatus status, List<String> errors) {

    }

    @Override
    public void onTicketMetaDownloadStopped() {

    }


    @Override
    public void onUserLoggedOut() {

        // Posted through runOnUiThread so that the reload, which applies filterTickets to the new
        // session state, touches the list and adapter on the UI thread.
        getActivity().runOnUiThread(new TicketListReloadRunnable(this));

    }

    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onTicketSyncFinished(boolean anyChangeFound) {
        updateFooter();
    }

    @Override
    public void onTicketSyncFailed(HttpResponseStatus status) {


        // sync failed, update local ticket list

        updateFooter();


    }

    @Override
    protected final CharSequence getEmptyText() {
        // Joins the empty-list text with a hint chosen by the backend, then replaces the first
        // %type with the tab's plural name. If the joined text has no %type, it is returned
        // unchanged.
        final CharSequence newBegin = getText(R.string.ticketlist_empty);

        CharSequence type;
        final TicketTab tab = getTab();
        // Only VALID and EXPIRED are handled; any other tab throws.
        switch (tab) {
            case VALID:
                type = getText(R.string.tab_name_current_plural);
                break;

            case EXPIRED:
                type = getText(R.string.tab_name_expired_plural);
                break;

            default:
                throw new IllegalStateException("tabId == " + tab);
        }

        CharSequence hint;

        final Backend backend = BackendManager.getActiveBackend();
        // Backends with a product list show the standard hint, or an empty hint when the backend
        // hides it; backends without one get a separate hint.
        if (backend.hasProductList()) {
            if (backend.isEmptyListHintHidden()) {
                hint = "";
            } else {
                hint = getText(R.string.ticketlist_empty_hint);
            }
        } else {
            hint = getText(R.string.ticketlist_empty_hint_without_product_list);
        }

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(newBegin);
        stringBuilder.append(hint);
        final SpannableStringBuilder typeSverssion = new SpannableStringBuilder(stringBuilder);
        final String string = typeSverssion.toString();
        final int i = string.indexOf("%type");
        if (i >= 0) {
            typeSverssion.replace(i, i + "%type".length(), type);
        }
        return typeSverssion;
    }

    /**
     * Reloads the tickets of the current tab from the database.
     */
    final void buildFooterText() {
        // The list is cleared before loading, so a repository call that throws leaves it empty.
        tickets.clear();

        final List<BaseTicketMeta> baseTicketMetas;
        final TicketTab tab = getTab();
        switch (tab) {
            case VALID:
                baseTicketMetas = ticketMetaRepository.getValidTicketMetas();
                break;

            case EXPIRED:
                baseTicketMetas = ticketMetaRepository.getExpiredTicketMetas();
                break;

            default:
                throw new IllegalStateException("tabId == " + tab);
        }

        // filterTickets may return the repository's list itself; its items are copied in, so
        // tickets stays the adapter's list.
        tickets.addAll(filterTickets(baseTicketMetas));

        // Without a view only the data is refreshed; the redraw and footer wait until a view and
        // adapter exist.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scheduleRefresh();

            updateFooter();
        }
    }

    /**
     * Re-posts the refresh runnable for the next moment a ticket row has to be updated.
     */
    final void scheduleRefresh() {
        if (getView() != null) {
            // Removing first keeps at most one tick pending, however often this is called.
            getView().removeCallbacks(refreshRunnable);

            getContext();
            long nextRefreshDelay = TicketRowBinder.getNextRefreshDelay(tickets);
            // A delay of -1 from TicketRowBinder means no row needs a timed update, so the loop
            // pauses until scheduleRefresh is called again.
            if (nextRefreshDelay != -1) {
                getView().postDelayed(refreshRunnable, nextRefreshDelay);
            }
        }
    }

    private List<BaseTicketMeta> filterTickets(List<BaseTicketMeta> src) {

        // without a logged-in account only some of the tickets are shown
        if (MobileShopSession.getAuthType(getActivity()) == MobileShopAuthType.NONE || MobileShopSession.getAuthType(getActivity()) == MobileShopAuthType.ANONYMOUS) {

            // The filtered copy keeps the order of src and leaves src unchanged.
            List<BaseTicketMeta> result = new ArrayList<BaseTicketMeta>();
            for (BaseTicketMeta ticket : src
            ) {
                if (ticket.isVisibleWithoutLogin()) {
                    result.add(ticket);
                }
            }


            return result;
        }

        // Other auth types get the input list itself, not a copy.
        return src;

    }
}
