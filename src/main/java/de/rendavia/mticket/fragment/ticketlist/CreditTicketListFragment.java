/*
 * Shows the user's stored credit as a list and opens purchase of a credit's product when that
 * product is listed. Two parallel lists, credits and their products, live here and are handed to
 * the adapter, which reads both by position. Login, logout and refresh mark a reload as pending;
 * it runs at once when the fragment is resumed, otherwise at the next onResume. Sync results only
 * rewrite the footer, and listener registration with RenteroSdk spans onAttach to onDetach.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.p.credit.CreditTable;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show personal credit
 */
public class CreditTicketListFragment extends TicketListFragment implements
        AdapterView.OnItemClickListener,
        TicketMetaDownloadListener,
        AuthCallbacks
{
    /**
     * Internal tag for logging
     */
    private static final String TAG = "d";

    private CreditTicketAdapter adapter;

    // Cache of the stored credit
    private ArrayList<Credit> tickets = new ArrayList<>();
    /**
     * Same instances as the adapter holds, so they are cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<BaseProduct> metas = new ArrayList<>();

    /**
     * Starts true so the first onResume loads the list.
     */
    private boolean reloadPending = true;


    public CreditTicketListFragment()
    {
        super();
    }


    /**
     * Public constructor.
     *
     * @param tab The tab type
     */
    public CreditTicketListFragment(final TicketTab tab)
    {
        super(tab);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state)
    {
        final View view = super.onCreateView(inflater, container, state);

        final ListView listView = view.findViewById(R.id.rentero_ticketlist_listview);
        // The adapter is rebuilt with every view; onDestroyView drops it so reloadTickets skips
        // notifying a dead view.
        adapter = new CreditTicketAdapter(getActivity(), R.layout.rentero_row_credit, tickets, metas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        if (reloadPending)
        {
            reloadTickets();
        }
    }


    @Override
    public void onDestroyView()
    {
        adapter = null;
        super.onDestroyView();
    }


    @Override
    public final long getPageId()
    {
        return -1;
    }


    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        // Registered here and removed in onDetach, so callbacks can arrive while the fragment has
        // no view.
        RenteroSdk.addSessionListener(this);
        RenteroSdk.addTicketMetaListener(this);
    }


    @Override
    public void onDetach()
    {
        RenteroSdk.removeSessionListener(this);
        RenteroSdk.removeTicketMetaListener(this);

        super.onDetach();
    }


    @Override
    public final void refresh()
    {
        // Refreshing only marks a reload; the footer is updated by reloadTickets when an adapter
        // exists.
        buildFooterText();
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        Credit credit = adapter.getItem(position);
        BaseProduct product = metas.get(position);
        // A credit whose product is missing or not listed cannot be bought here; the journey
        // planner is opened instead when the product is sold via timetable and an intent is
        // configured, otherwise a message is shown.
        if (product == null || !(product.isVisibleInProductlist()))
        {
            int messageRes = R.string.rentero_credit_notpurchasable_msg;
            if (product != null && product.isPurchasableViaTimetable() && RenteroSdk.getJourneyPlannerIntent() != null)
            {
                startExternalIntent(RenteroSdk.getJourneyPlannerIntent());
                // -1 marks that the journey planner took over and no dialog should appear.
                messageRes = -1;
            }
            if (messageRes != -1)
            {
                new AlertDialog.Builder(getContext())
                        .setMessage(messageRes)
                        .setNeutralButton(R.string.dialog_set, null)
                        .show();
            }
        }
        else
        {
            // Requires the parent fragment to be a TicketListPagerFragment; its basket and the
            // credit's product id seed the product fragment, tagged with origin "credit".
            ProductFragment productFragment = new ProductFragment(((TicketListPagerFragment) getParentFragment()).getTicketBasket(), credit.getProductId(), null);
            productFragment.initArguments().putString("origin", "credit");
            ((TicketListPagerFragment) getParentFragment()).startFragment(productFragment, null);

        }
    }


    /**
     * Returns true only when an activity was started; a null intent or ActivityNotFoundException
     * gives false, the latter logged.
     */
    private boolean startExternalIntent(final Intent externalIntent)
    {
        if (externalIntent != null)
        {
            // Works on a copy so the intent from RenteroSdk keeps no backend extra.
            final Intent intent = new Intent(externalIntent);
            intent.putExtra(
                    "de.rendavia.mticket.RenteroLibrary.BACKEND",
                    BackendManager.getActiveBackend().getIdentifier());
            try
            {
                startActivity(intent);
                return true;
            }
            catch (ActivityNotFoundException e)
            {
                LogCat.stackTrace(TAG, e);
            }
        }
        return false;
    }


    @Override
    protected final CharSequence getEmptyText()
    {
        final CharSequence emptyText = getText(R.string.ticketlist_empty_credit);
        final CharSequence hintText = getText(R.string.ticketlist_empty_hint_credit);
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(emptyText);
        // The two texts are joined with no separator between them.
        builder.append(hintText);
        return builder;
    }


    @Override
    public void onTicketMetaDownloadStarted(final int totalMetaCount)
    {
        // Not implemented because not needed
    }


    @Override
    public void onTicketMetaDownloadFinished(final List<String> errorMsgs)
    {
        // Not implemented because not needed
    }


    @Override
    public void onTicketMetaDownloadFailed(final HttpResponseStatus status, final List<String> errorMsgs)
    {
        // Not implemented because not needed
    }


    @Override
    public void onTicketMetaDownloadStopped()
    {
        // Not implemented because not needed
    }


    @Override
    public void onTicketSyncFinished(final boolean syncCredit)
    {
        // Sync outcomes only change the footer's last-update text; the list itself is reloaded on
        // login, logout or refresh.
        updateFooter();
    }


    @Override
    public void onTicketSyncFailed(final HttpResponseStatus lastStatus)
    {
        updateFooter();
    }


    @Override
    public void onUserLoggedIn()
    {
        buildFooterText();
    }

    @Override
    public void onUserLoggedOut()
    {
        buildFooterText();
    }


    /**
     * Marks the list for reloading and reloads it right away if the fragment is resumed
     */
    private void buildFooterText()
    {
        reloadPending = true;

        if (isResumed())
        {
            reloadTickets();
        }
    }


    private void reloadTickets()
    {
        // Both lists are emptied first, so without credentials the list shows empty.
        tickets.clear();
        metas.clear();

        // Only query credit if the session has credentials
        if (MobileShopSession.hasCredentials(getContext()))
        {
            CreditTable creditTable = new CreditTable(
                    getActivity(),
                    DatabaseProvider.getInstance(getActivity()),
                    BackendManager.getActiveBackend().getIdentifier());

            tickets.addAll(creditTable.queryAll(null, true, null));

            ProductDao productDao = new ProductDao(getContext(), DatabaseProvider.getInstance(getContext()));
            // One product per credit in the same order, keeping indices aligned for the adapter
            // and onItemClick.
            for (Credit credit : tickets)
            {
                BaseProduct product = productDao.findProduct(credit.getProductId());
                metas.add(product);
            }
        }

        reloadPending = false;

        // Without a view there is nothing to notify; the next onCreateView builds a new adapter
        // over the filled lists.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
            updateFooter();
        }
    }
}
