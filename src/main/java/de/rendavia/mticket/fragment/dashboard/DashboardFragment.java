/*
 * Shows a dashboard of at most one current or upcoming ticket, the first inline message, top
 * sellers, the product catalogue and shortcut buttons, and keeps it current as ticket, purchase,
 * download and product sync events arrive. loadTicketMetas fills the in-memory ticket list from
 * the database, and updateTicketViews redraws from that list, so callers that need fresh data call
 * the loader first. The lifecycle methods drive the work: onCreate starts a ticket sync, onStart
 * may start another and arms a refresh timer, and onResume rebuilds every panel. Listeners are
 * registered in onAttach and removed in onDetach.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.MessageActionHandler;
import de.rendavia.mticket.ProductSyncListener;
import de.rendavia.mticket.PurchaseListener;
import de.rendavia.mticket.ResultCallback;
import de.rendavia.mticket.SessionHelper;
import de.rendavia.mticket.MessageDialogPresenter;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.OnFinishedListener;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.ResourceHelper;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartFragment;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.ticketlist.TicketRowBinder;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.productdb.CategoryProductRelationDao;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.ticketmeta.TicketMetaColumn;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.view.ThemeButton;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class DashboardFragment extends BaseBuyFragment implements ProductSyncListener, PurchaseListener, TicketDownloadListener, TicketMetaDownloadListener, MessageActionHandler, ResultCallback, OnFinishedListener
{

    public static final String TAG = "a";
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
            Locale.GERMANY);
    /**
     * Argument key under which a caller can pass a purchase-interrupted flag. It is the class name
     * followed by "key_purchase_interrupted", and onCreateView reads it.
     */
    public final static String PURCHASE_INTERRUPTED_KEY = DashboardFragment.class.getName()
            + "key_purchase_interrupted";

    /**
     * True while a purchase has been interrupted and no ticket sync has finished since. onStart
     * then forces a full sync, and a failed sync shows a blocking dialog. onTicketSyncFinished
     * clears it.
     */
    boolean purchaseInterrupted;

    private FrameLayout ticketListPanel;
    /**
     * Background for the ticketlist panel that gets shown if no tickets are available.
     */
    private FrameLayout ticketListBackground;
    private FrameLayout creditsPanel;
    private FrameLayout topSellerPanel;
    private FrameLayout personalTopSellerPanel;
    private FrameLayout allProductsPanel;
    private View emptyText;
    private FrameLayout favouritesPanel;
    private FrameLayout oldProductsPanel;
    private FrameLayout webviewProductsPanel;
    private LinearLayout messagesPanel;

    private View rootView;

    /**
     * Tickets the dashboard shows: after loadTicketMetas it holds zero or one entry.
     * computeNextRefreshTime and the download callbacks read and change these objects in place.
     */
    private List<BaseTicketMeta> tickets = new ArrayList<BaseTicketMeta>();

    private Button voucherButton;
    private Button journeyPlannerButton;
    private ThemeButton showTicketListButton;
    private AlertDialog confirmationDialog;

    /**
     * Set from the SDK's return value when a sync is started and cleared by the finish, failure or
     * stop callbacks. It drives the progress bar.
     */
    private boolean ticketSyncRunning = false;
    private boolean productSyncRunning = false;
    /**
     * When true, onResume starts a ticket sync before redrawing. onTicketSyncFinished resets it.
     */
    private boolean refreshPending;

    private TicketMetaTable ticketMetaDao;

    /**
     * Holds one pending refresh at most. scheduleNextRefresh replaces it, and onStop cancels it
     * and drops the reference.
     */
    private Timer refreshTimer;

    public DashboardFragment() {
        super();
    }

    /**
     * Makes sure an arguments bundle exists, so onCreateView can read PURCHASE_INTERRUPTED_KEY
     * from it.
     */
    public DashboardFragment(CartHost con) {
        super(con);
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAO must exist before startTicketSync below, which asks it for anonymous tickets.
        // onStart and loadTicketMetas also rely on it.
        ticketMetaDao = new TicketMetaTable(getActivity(), DatabaseProvider.getInstance(getActivity()));

        // Starts a sync with the prompt enabled and not silent. The request only goes out when
        // there is an anonymous ticket or the user is logged in with credentials.
        startTicketSync(true, false);

        setHasOptionsMenu(true);
        setRetainInstance(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws from the cached ticket list without reading the database again.
        updateTicketViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated and its views are looked up only once. Later calls return the
        // same view with the fields already bound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

            messagesPanel = (LinearLayout) rootView.findViewById(R.id.messages_panel);
            ticketListPanel = (FrameLayout) rootView.findViewById(R.id.ticket_list_panel);
            ticketListBackground = (FrameLayout) rootView.findViewById(R.id.ticket_list_panel_bg);
            showTicketListButton = (ThemeButton) rootView.findViewById(R.id.rentero_show_ticketlist);
            creditsPanel = (FrameLayout) rootView.findViewById(R.id.credits_panel);
            topSellerPanel = (FrameLayout) rootView.findViewById(R.id.top_seller_panel);
            personalTopSellerPanel = (FrameLayout) rootView.findViewById(R.id.personal_top_seller_panel);
            allProductsPanel = (FrameLayout) rootView.findViewById(R.id.all_products_panel);
            emptyText = rootView.findViewById(R.id.empty_text);
            webviewProductsPanel = (FrameLayout) rootView.findViewById(R.id.webview_products_panel);
            favouritesPanel = (FrameLayout) rootView.findViewById(R.id.favourites_panel);
            oldProductsPanel = (FrameLayout) rootView.findViewById(R.id.old_products_panel);
            voucherButton = (Button) rootView.findViewById(R.id.rentero_dashboard_voucher_button);
            journeyPlannerButton = (Button) rootView.findViewById(R.id.rentero_dashboard_journey_planner_button);
            mProgressbarHorizontal = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
            mProgressbarText = (TextView) rootView.findViewById(R.id.progressbar_text);
        }

        // Each time the view is created, the argument value, false by default, replaces whatever
        // onPurchaseInterrupted set before.
        if (getArguments() != null) {
            purchaseInterrupted = getArguments().getBoolean(PURCHASE_INTERRUPTED_KEY, false);
        }
        return rootView;
    }

    /**
     * Clears the list first, so repeated calls never add up. Both queries pass "1" and a
     * newest-purchase-first order. Example: at server time T, ticket A (begins before T, bought
     * Monday) and ticket B (begins before T, bought Tuesday) yield B. Only when no ticket has
     * begun by T is the newest-bought future ticket used.
     */
    final void loadTicketMetas() {
        tickets.clear();
        List<BaseTicketMeta> currentTickets = ticketMetaDao.queryTickets(
                TicketMetaColumn.VALIDITY_BEGIN + " <= ?",
                new String[]{String.valueOf(SyncState.getServerTimeMillis())},
                "1", TicketMetaColumn.PURCHASE_DATETIME + " DESC"
        );
        if (currentTickets.size() > 0) {
            // Add the ticket that is currently active and valid with the most recent purchase date
            tickets.addAll(currentTickets);
        } else {
            // If there's no currently active ticket, add the upcoming ticket that is going to be
            // valid as next, but also has the most recent purchase date
            List<BaseTicketMeta> futureTickets = ticketMetaDao.queryTickets(
                    TicketMetaColumn.VALIDITY_BEGIN + " > ?",
                    new String[] { String.valueOf(SyncState.getServerTimeMillis()) },
                    "1", TicketMetaColumn.PURCHASE_DATETIME + " DESC"
            );
            // Truncates the result to its first element if the query returned more than one.
            if (futureTickets.size() > 1) {
                // ensure at most one ticket is added
                futureTickets = futureTickets.subList(0, 1);
            }
            tickets.addAll(futureTickets);
        }
    }

    /**
     * The panel exists only after onCreateView, so message callbacks that come earlier do nothing.
     */
    private void updateMessagesPanel() {
        if (messagesPanel == null) {
            return;
        }

        SessionHelper.getInstance();
        // Only the first visible message for the "inline_dashboard" location is shown. An empty or
        // null result hides the panel.
        List<Message> messages = SessionHelper.filterVisibleMessages(getContext(), "inline_dashboard");
        if (messages == null || messages.size() == 0) {
            messagesPanel.setVisibility(View.GONE);
            return;
        }

        messagesPanel.setVisibility(View.VISIBLE);

        MessageDialogPresenter messageDialogPresenter = new MessageDialogPresenter();
        // With this fragment as listener, the actions of the inline message come back to
        // openWebUrl, openStoreUrl, showInlineContent and openFullscreen.
        messageDialogPresenter.setListener(this);

        messageDialogPresenter.populateInlineLayout(getContext(), messages.get(0), messagesPanel);
    }

    /**
     * Draws from the tickets field as it stands. The panel's children are removed before the
     * section block is built, so a redraw never duplicates rows.
     */
    final void updateTicketViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

            if (tickets.size() == 0 ) {
                // Hide the ticket list panel and show its background if it doesn't contain any tickets
                ticketListPanel.setVisibility(View.GONE);
                ticketListBackground.setVisibility(View.VISIBLE);
            } else {
                ticketListBackground.setVisibility(View.GONE);
                // Enable ticket list panel
                ticketListPanel.setVisibility(View.VISIBLE);
                ticketListPanel.removeAllViews();

                // Passing false selects the backend's ticket block layout. The headline is still
                // set because the text is not null.
                ViewGroup rowLayout = createSectionBlock(ticketListPanel,
                        getString(R.string.rentero_dashboard_headline_valid_tickets), false);

                for (BaseTicketMeta ticketMeta : tickets) {
                    LogCat.v(TAG, "updateTicketViews ticketMeta=" + ticketMeta);
                    View rowView = inflater.inflate(R.layout.fragment_ticketlist_row, rowLayout, false);
                    rowLayout.addView(rowView);

                    // The row binder gets this fragment and a "dashboard.ticket" string along with
                    // the ticket.
                    TicketRowBinder.bindTicketRow(this, TicketRowBinder.createViewHolder(rowView), ticketMeta,
                            "dashboard.ticket");
                }
            }

            // Show the ticket list button only if there are more tickets than the dashboard shows
            if (ticketMetaDao.getAllTickets().size() <= 1) {
                showTicketListButton.setVisibility(View.GONE);
            } else {
                showTicketListButton.setVisibility(View.VISIBLE);
                showTicketListButton.setOnClickListener(new ValidTicketsClickListener(this));
            }

            // Show "Expired tickets" button
            oldProductsPanel.removeAllViews();
            // A null headline leaves the headline area empty. The panel is cleared first, so this
            // button is rebuilt on each redraw instead of piling up.
            ViewGroup rowLayout = createSectionBlock(oldProductsPanel, null, true);
            LinearLayout buttonBlock = (LinearLayout) inflater.inflate(R.layout.fragment_productlist_category_row_button, rowLayout, false);
            rowLayout.addView(buttonBlock);
            TextView buttonText = (TextView) buttonBlock.findViewById(R.id.rentero_product_list_entry_name);
            buttonText.setText(getString(R.string.tickoes_dashboard_show_expired_tickets));
            View divider = buttonBlock.findViewById(R.id.rentero_divider);
            divider.setVisibility(View.GONE);
            buttonBlock.setOnClickListener(new HistoryClickListener(this));


        BackendManager.getActiveBackend();


    }

    /**
     * Rebuilds the top seller and catalogue sections from the product database on each call. The
     * credits panel is always hidden at the end.
     */
    private void updateProductViews() {

        BackendManager.getActiveBackend();
        getContext();

        ProductDao productDao = new ProductDao(getContext(), DatabaseProvider.getInstance(getContext()));

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The top seller section is hidden when this list is empty. Otherwise its rows are rebuilt
        // from scratch.
        List<BaseProduct> topSellers = productDao.findTopSellers(-98);

        // -------------------------------- Top Sellers --------------------------------
        if (topSellers.size() == 0) {
            topSellerPanel.setVisibility(View.GONE);
        } else {
            topSellerPanel.setVisibility(View.VISIBLE);
            topSellerPanel.removeAllViews();
            ViewGroup rowLayout = createSectionBlock(topSellerPanel, getString(R.string.rentero_dashboard_headline_topseller), true);

            // Counts rows so the last one can lose its divider. With three top sellers, i reaches
            // 3 on the third row and that divider is hidden.
            int i = 0;
                for (BaseProduct product : topSellers) {
                    i++;
                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.fragment_productlist_row, rowLayout,
                            false);
                    rowLayout.addView(row);

                    TextView itemHeadline = (TextView) row.findViewById(R.id.rentero_product_list_entry_name);
                    TextView itemText = (TextView) row.findViewById(R.id.rentero_product_list_entry_description);
                    TextView itemPrice = (TextView) row.findViewById(R.id.rentero_product_list_entry_price);
                    itemHeadline.setText(product.getTicketName());
                    if (product.getTicketDescription() != null && !product.getTicketDescription().isEmpty()) {
                        itemText.setText(product.getTicketDescription());
                    } else {
                        itemText.setVisibility(View.GONE);
                    }

                    BackendManager.getActiveBackend();
                    // The price view is blanked and hidden on every row, so no price is ever shown
                    // here.
                    itemPrice.setText("");
                    itemPrice.setVisibility(View.GONE);

                    row.setOnClickListener(new TopSellerClickListener(this, product));

                    // Remove divider from last row
                    if (i == topSellers.size()) {
                        View divider = row.findViewById(R.id.rentero_divider);
                        divider.setVisibility(View.GONE);
                    }
                }
        }

        // -------------------------------- Produktansicht --------------------------------
        BackendManager.getActiveBackend();
        // The all-products panel is always visible. What fills it depends on how many categories
        // the map holds.
        allProductsPanel.setVisibility(View.VISIBLE);
        allProductsPanel.removeAllViews();

        ViewGroup listRowLayout = createSectionBlock(allProductsPanel, getString(R.string.rentero_dashboard_headline_all_products), true);

        // The map keeps insertion order, so the rows follow the DAO's category order.
        LinkedHashMap<Category, List<BaseProduct>> categoryProdcutMap = new CategoryProductRelationDao(getContext(), DatabaseProvider.getInstance(getContext())).buildCategoryProductMap(-98, false);

        // List with Category headlines
        if (categoryProdcutMap.size() > 1) {
            emptyText.setVisibility(View.GONE);

            int i = 0;
                for (Category category : categoryProdcutMap.keySet()) {
                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.fragment_productlist_category_row_button, listRowLayout, false);
                    listRowLayout.addView(row);

                    TextView itemHeadline = (TextView) row.findViewById(R.id.rentero_product_list_entry_name);
                    itemHeadline.setText(category.getCategoryName());

                    row.setOnClickListener(new CategoryClickListener(this, category));

                    i++;
                    // Remove divider from last row
                    if (i == categoryProdcutMap.size()) {
                        View divider = row.findViewById(R.id.rentero_divider);
                        divider.setVisibility(View.GONE);
                    }
                }


            // List of products of a parent category (Categories without child categories)
        } else if (categoryProdcutMap.size() == 1) {
            emptyText.setVisibility(View.GONE);
            CategoryProductRelationDao catrel = new CategoryProductRelationDao(getContext(), DatabaseProvider.getInstance(getContext()));
            // Builds the same map a second time with the same arguments. It holds the single
            // category found above.
            LinkedHashMap<Category, List<BaseProduct>> prodectList = catrel.buildCategoryProductMap(-98, false);

            int i = 0;
            for (List<BaseProduct> products : prodectList.values()) {
                // Skips empty lists. Since this branch has one category, the counter compares
                // against that one list: with four products, the fourth row hides its divider.
                if (products.size() > 0) {
                    for (BaseProduct product : products) {
                        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.fragment_productlist_row, listRowLayout, false);
                        listRowLayout.addView(row);

                        TextView itemHeadline = (TextView) row.findViewById(R.id.rentero_product_list_entry_name);
                        TextView itemText = (TextView) row.findViewById(R.id.rentero_product_list_entry_description);
                        TextView itemPrice = (TextView) row.findViewById(R.id.rentero_product_list_entry_price);
                        itemHeadline.setText(product.getTicketName());
                        if (product.getTicketDescription() != null && !product.getTicketDescription().isEmpty()) {
                            itemText.setText(product.getTicketDescription());
                        } else {
                            itemText.setVisibility(View.GONE);
                        }

                        BackendManager.getActiveBackend();
                        itemPrice.setText("");
                        itemPrice.setVisibility(View.GONE);

                        // A product row here starts a purchase, while top seller rows use their
                        // own click listener.
                        row.setOnClickListener(new ProductBuyClickListener(this, product));

                        i++;
                        // Remove divider from last row
                        if (i == products.size()) {
                            View divider = row.findViewById(R.id.rentero_divider);
                            divider.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // -------------------------------- Credits --------------------------------
        BackendManager.getActiveBackend();
        creditsPanel.setVisibility(View.GONE);
    }

    /**
     * showHeadline only picks the block layout: the backend's general block name when true, its
     * ticket block name when false. The headline text is applied whenever it is not null. A name
     * that resolves to resource id 0 falls back to the default block. The method returns the
     * block's inflation area, where callers add rows.
     */
    private ViewGroup createSectionBlock(ViewGroup rootLayout, CharSequence headline, boolean showHeadline) {
        String blockName;

        if (showHeadline) {
            blockName = BackendManager.getActiveBackend().getLayoutBlockName();
        } else {
            blockName = BackendManager.getActiveBackend().getTicketLayoutBlockName();
        }

        int layoutBlockId = ResourceHelper.getResourceId(getResources(), blockName, "layout");

        if (layoutBlockId == 0) {
            // fall back to the default block layout
            layoutBlockId = ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default", "layout");
        }

        // Reuses a block already inside the panel under that id, and otherwise inflates one and
        // appends it. Callers clear the panel first, so a fresh block is normally inflated.
        ViewGroup layoutBlock = (ViewGroup) rootLayout.findViewById(layoutBlockId);
        if (layoutBlock == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            layoutBlock = (ViewGroup) inflater.inflate(layoutBlockId, null, false);
            rootLayout.addView(layoutBlock);
        }

        ViewGroup inflationBlock = (ViewGroup) layoutBlock.findViewById(R.id.rentero_layoutblock_inflation_area);
        ViewGroup headlineArea = (ViewGroup) layoutBlock.findViewById(R.id.rentero_layoutblock_headLine);
        if (headline != null) {
            setBlockHeadline(headlineArea, headline);
        }

        return inflationBlock;
    }

    /**
     * Always derives the headline layout from the general block name, even for ticket blocks. An
     * existing headline view is reused, and a new one is inserted at index 0 so it comes first in
     * the headline area.
     */
    private void setBlockHeadline(ViewGroup headLineLayout, CharSequence headlineText) {
        String blockName = BackendManager.getActiveBackend().getLayoutBlockName();
        // The headline layout name is the block name plus "_headline". For example,
        // "rentero_layoutblock_default" becomes "rentero_layoutblock_default_headline", which is
        // also the fallback. The root of that layout must be an AppCompatTextView, or the cast
        // fails.
        int layoutHeadlineId = ResourceHelper.getResourceId(getResources(), blockName + "_" + "headline", "layout");

        if (layoutHeadlineId == 0) {
            layoutHeadlineId = ResourceHelper.getResourceId(getResources(), "rentero_layoutblock_default_headline", "layout");
        }

        AppCompatTextView headline = (AppCompatTextView) headLineLayout.findViewById(layoutHeadlineId);
        if (headline == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            headline = (AppCompatTextView) inflater.inflate(layoutHeadlineId, null, false);
            headLineLayout.addView(headline, 0);
        }
        headline.setText(headlineText);

    }

    /**
     * Does nothing unless an anonymous ticket exists or the user is logged in. Otherwise the sync,
     * the navigation refresh and the refresh timer are skipped.
     */
    @Override
    public void onStart() {
        super.onStart();

        MobileShopSession.getAuthType(getContext());

        // soll benutzer eingeloggt sein?
        if (ticketMetaDao.hasAnonymousTicket() || MobileShopSession.isLoggedIn(getContext())) {
            // ist eine Unterbrehcung durch purchaseinterrup vorhanden
            boolean serviceRunning = TicketSyncService.isRunning(getActivity().getApplicationContext());
            // A full sync runs only when a purchase was interrupted or the sync is due, and the
            // sync service is not already running. In every other case the lighter download is
            // tried, which itself skips when the service runs.
            if ((purchaseInterrupted || SyncState.isTicketSyncDue(getActivity().getApplicationContext()))
                    && !serviceRunning) {
                // Ticket Sync anstoeen
                startTicketSync(true, true);
            } else {
                this.startBackgroundSync();
            }

            getNavigationController().refreshNavigationState();

            // Arms the timer from the current ticket list, which onResume reloads afterwards.
            // onAllTicketDownloadsFinished re-arms it later.
            scheduleNextRefresh();
        }
    }

    /**
     * Steps run in order: an optional pending sync, reloading the tickets, then messages, tickets
     * and products. The ticket views depend on the reload just before them.
     */
    @Override
    public void onResume() {
        super.onResume();
        voucherButton.setText(getContext().getString(R.string.button_product_voucher_button));

        if (refreshPending == true) {
            startTicketSync(true, true);
        }
        loadTicketMetas();
        updateMessagesPanel();
        updateTicketViews();
        updateProductViews();

        BackendManager.getActiveBackend();
        RenteroSdk.getJourneyPlannerIntent();
        BackendManager.getActiveBackend();

        // The favourites button is built only when the active backend enables favourites.
        // Otherwise the panel's visibility is left as the layout defines it.
        if (BackendManager.getActiveBackend().isFavouritesEnabled()) {

            favouritesPanel.setVisibility(View.VISIBLE);
            favouritesPanel.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            ViewGroup rowLayout = createSectionBlock(favouritesPanel, null, true);
            LinearLayout buttonBlock = (LinearLayout) inflater.inflate(R.layout.fragment_productlist_category_row_button, rowLayout, false);
            rowLayout.addView(buttonBlock);
            TextView buttonText = (TextView) buttonBlock.findViewById(R.id.rentero_product_list_entry_name);
            buttonText.setText(getString(R.string.tickoes_dashboard_favourites));
            View divider = buttonBlock.findViewById(R.id.rentero_divider);
            divider.setVisibility(View.GONE);
            buttonBlock.setOnClickListener(new FavouritesClickListener(this));
        }

        BackendManager.getActiveBackend();
        getContext();
    }

    /**
     * Registers for purchase, ticket meta, download, backend and sync-error events and with
     * SyncState. onDetach removes the same six registrations before calling super.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        RenteroSdk.addPurchaseListener(this);
        RenteroSdk.addTicketMetaListener(this);
        RenteroSdk.addDownloadListener(this);
        RenteroSdk.addBackendListener(this);
        RenteroSdk.addSyncErrorListener(this);
        SyncState.addListener(this);
    }

    @Override
    public void onDetach() {
        RenteroSdk.removePurchaseListener(this);
        RenteroSdk.removeTicketMetaListener(this);
        RenteroSdk.removeDownloadListener(this);
        RenteroSdk.removeBackendListener(this);
        RenteroSdk.removeSyncErrorListener(this);
        SyncState.removeListener(this);
        super.onDetach();
    }

    @Override
    public void onStop() {
        // A cancelled java.util.Timer can take no new tasks, so the reference is dropped and
        // scheduleNextRefresh creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismisses the purchase confirmation if it is still showing when the fragment is
        // destroyed.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dashboard, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item starts a ticket sync without the prompt and silently, then a manifest
        // sync. The progress bar is shown here only if the manifest sync reports that it started.
        // The ticket sync shows its own.
        if (id == R.id.action_refresh) { // Refresh button in options menu
            startTicketSync(false, true);
            productSyncRunning = RenteroSdk.startManifestSync(getActivity(), false, true);
            if (productSyncRunning) {
                updateProgressBar(productSyncRunning, "");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels any earlier timer, so only one refresh is ever pending. The task gets this fragment
     * and fires once at the computed time.
     */
    final void scheduleNextRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        Date refreshTime = computeNextRefreshTime();
        refreshTimer.schedule(new RefreshTimerTask(this), refreshTime);

    }

    /**
     * Starts from the same clock time tomorrow and takes the earliest next status change of the
     * listed tickets. Example: at 10:00, with a ticket changing at 14:00, the refresh is set for
     * 14:00 today. With no tickets it stays at 10:00 tomorrow. A time already past makes
     * java.util.Timer run the task at once.
     */
    private Date computeNextRefreshTime() {
        Calendar nextCal = Calendar.getInstance(Locale.getDefault());
        nextCal.add(Calendar.DAY_OF_MONTH, 1);
        long nextTime = nextCal.getTimeInMillis();
        for (BaseTicketMeta ticketMeta : tickets) {
            long actualTime = ticketMeta.getNextStatusChangeTime(getActivity(), 0, true);
            if (actualTime < nextTime) {
                nextTime = actualTime;
            }
        }
        return new Date(nextTime);
    }

    /**
     * Ladet die Tickets neu.
     *
     * @param showPrompt
     *         Laed neu und stoest einen ticket Sync an.
     */
    private boolean startTicketSync(boolean showPrompt, boolean silent) {
        MobileShopSession.getAuthType(getContext());
        // && binds tighter than ||: the sync starts for an anonymous ticket, or for a user who has
        // both credentials and a login. If neither holds, the flag keeps its earlier value and
        // that value is returned.
        if (ticketMetaDao.hasAnonymousTicket() || MobileShopSession.hasCredentials(getContext())
                && MobileShopSession.isLoggedIn(getContext())) {
            ticketSyncRunning = RenteroSdk.startTicketSync(getActivity(), showPrompt, false, silent);
        }
        if (ticketSyncRunning) {
            updateProgressBar(ticketSyncRunning, "");
        }
        return ticketSyncRunning;
    }

    /**
     * Returns false without a request while the sync service runs. Otherwise it returns whether
     * the SDK started the download.
     */
    private boolean startBackgroundSync() {
        boolean isServiceRunning = TicketSyncService.isRunning(getActivity());
        return !isServiceRunning && RenteroSdk.startTicketDownload(getActivity());
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().setTitle(R.string.headline_dashboard);
        getNavigationController().showActionBar();
        getNavigationController().setHomeAsUpEnabled(false);
        getNavigationController().updateNavigation();
    }

    @Override
    public void onTicketSyncFinished(boolean longSync) {
        purchaseInterrupted = false;
        refreshPending = false;

        if (longSync) {
            updateTicketViews();
        }

        ticketSyncRunning = false;
        updateProgressBar(ticketSyncRunning, "");

        this.startBackgroundSync();
    }

    @Override
    public void onTicketSyncFailed(HttpResponseStatus status) {
        // A null status is only logged. Handling goes on as for any failure.
        if (status == null) {
            LogCat.w(TAG, "onTicketSyncFailed status is null");
        }
        // After an interrupted purchase, a dialog that cannot be cancelled reports the failed
        // sync. ConfirmDialogListener handles its button.
        if (purchaseInterrupted) {
            String title = getActivity().getString(R.string.error_network_unreachable_title);
            String message = getActivity().getString(R.string.error_network_sync_after_buy_tiemout_failed);
            AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
            build.setTitle(title);
            build.setMessage(message);
            build.setPositiveButton(R.string.dialog_set, new ConfirmDialogListener(this));
            build.setCancelable(false);
            build.create()
                 .show();
        }
        updateTicketViews();

        ticketSyncRunning = false;
        updateProgressBar(ticketSyncRunning, "");
    }

    @Override
    public void onTicketMetaDownloadStarted(int i) {
    }

    @Override
    public void onTicketMetaDownloadFailed(HttpResponseStatus status, List<String> failedTickets) {
    }

    /**
     * Redraws from the cached list without reloading. onTicketMetaDownloadStopped reloads first.
     */
    @Override
    public void onTicketMetaDownloadFinished(List<String> tickets) {
        updateTicketViews();
    }

    @Override
    public void onTicketMetaDownloadStopped() {
        ticketSyncRunning = false;
        loadTicketMetas();
        updateTicketViews();
    }

    @Override
    public void onPurchaseFinished() {
        // Returns early when the fragment has no context, since the dialog and resources below
        // need one.
        if (getContext() == null) {
            return;
        }
        updateProgressBar(true, getString(R.string.dialog_purchase_Confirmation_message));
        BackendManager.getActiveBackend();
        getContext();

        loadTicketMetas();
        updateTicketViews();

        BackendManager.getActiveBackend();

        AlertDialog.Builder confirmationDialogBuilder = new AlertDialog.Builder(getContext());
        confirmationDialogBuilder.setTitle(getResources().getString(R.string.dialog_purchase_Confirmation_title));
        confirmationDialogBuilder.setMessage(getResources().getString(R.string.dialog_purchase_Confirmation_message));
        confirmationDialogBuilder.setIcon(R.drawable.rentero_ic_badge_check_mask);
        confirmationDialogBuilder.setPositiveButton("ok", new DialogDismissListener(this));
        // Kept in a field so onAllTicketDownloadsFinished or onDestroy can dismiss it.
        confirmationDialog = confirmationDialogBuilder.create();
        confirmationDialog.show();

        this.startBackgroundSync();

    }

    @Override
    public void onPurchaseInterrupted() {
        purchaseInterrupted = true;
    }

    /**
     * Only tickets in the dashboard list are updated, and only the first with a matching purchase
     * id. Other ids are ignored.
     */
    @Override
    public void onTicketDownloadStarted(String purchaseId) {
        for (BaseTicketMeta ticketMeta : tickets) {
            if (ticketMeta.getPurchaseId()
                          .equals(purchaseId)) {
                ticketMeta.setDownloaded(false);
                ticketMeta.setDownloading(true);
                ticketMeta.setDownloadFailed(false);
                updateTicketViews();

                return;
            }
        }
    }

    @Override
    public void onTicketDownloadFinished(String purchaseId) {
        for (BaseTicketMeta ticketMeta : tickets) {
            if (ticketMeta.getPurchaseId()
                          .equals(purchaseId)) {

                // Reads a fresh record for the purchase id and copies its ticket data only when it
                // is not null, so existing data is never replaced by null.
                BaseTicketMeta ticketMetaFromDDao = (new TicketMetaTable(getActivity(),
                        DatabaseProvider.getInstance(getActivity()))).findByPurchaseId(purchaseId);

                if (ticketMetaFromDDao.getTicketData() != null) {
                    ticketMeta.setTicketData(ticketMetaFromDDao.getTicketData());
                }
                ticketMeta.setDownloaded(true);
                ticketMeta.setDownloading(false);
                ticketMeta.setDownloadFailed(false);
                BackendManager.getActiveBackend();
                updateTicketViews();
                return;
            }
        }
    }

    /**
     * Marks the matching shown ticket as failed, clears its other two download flags and redraws.
     */
    @Override
    public void onTicketDownloadFailed(String purchaseId, int errorCode) {
        for (BaseTicketMeta ticketMeta : tickets) {
            if (ticketMeta.getPurchaseId()
                          .equals(purchaseId)) {
                ticketMeta.setDownloaded(false);
                ticketMeta.setDownloading(false);
                ticketMeta.setDownloadFailed(true);
                updateTicketViews();
                return;
            }
        }
    }

    /**
     * Once downloads end, the progress bar and any confirmation dialog go away. The timer is
     * re-armed because ticket states may have changed.
     */
    @Override
    public void onAllTicketDownloadsFinished() {
        updateProgressBar(false, "");
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }

        scheduleNextRefresh();

        BackendManager.getActiveBackend();
    }

    public final CartFragment getFragmentNavigator() {
        return mActivity.getLauncherFragment();
    }

    @Override
    public void onProductSyncFinished() {
        emptyText.setVisibility(View.VISIBLE);
        productSyncRunning = false;
        updateProductViews();
        updateProgressBar(productSyncRunning, "");
    }

    @Override
    public void onProductSyncFailed(int errorCode) {
        emptyText.setVisibility(View.VISIBLE);
        productSyncRunning = false;
        updateProductViews();
        updateProgressBar(productSyncRunning, "");
    }

    @Override
    public CartHost getConFragment() {
        return mActivity.getLauncherFragment();
    }

    @Override
    public void showInlineContent() {
        // Hides the inline message panel when the presenter calls back.
        if (messagesPanel != null) {
            messagesPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void openWebUrl(String webUrl) {
        // A null URL shows a toast. A host that is not a RenteroActivity throws.
        if (webUrl != null) {
            if (getActivity() instanceof RenteroActivity) {
                RenteroActivity activity = (RenteroActivity) getActivity();
                final String headline = activity.getResources().getString(R.string.headline_information);
                NoAuthWebFragment webFragment = new NoAuthWebFragment(webUrl, headline);
                activity.getNavigator().showFragment(webFragment, null, true, NoAuthWebFragment.ID);
            } else {
                throw new IllegalStateException("Couldn't perform Action without RenteroActivity");
            }
        } else Toast.makeText(getContext(), "Link Uri ERROR", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openStoreUrl(String storeUrl) {
        // Opens the URL through an ACTION_VIEW intent. A null URL shows a toast instead.
        if (storeUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeUrl));
            startActivity(intent);
        } else Toast.makeText(getContext(), "Link Uri ERROR", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Both outcomes redraw the message panel, which re-reads the visible messages.
        updateMessagesPanel();
    }

    @Override
    public void onFailure() {
        updateMessagesPanel();
    }

    @Override
    public void openFullscreen() {
        /* no-op */
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public final void onFinished() {
        // Skipped while not resumed, since onResume performs the same reload and redraw of
        // messages, tickets and products.
        if (!isResumed()) {
            return;
        }

        loadTicketMetas();
        updateMessagesPanel();
        updateTicketViews();
        updateProductViews();
    }
}
