/*
 * Shows the product catalogue as a list, loading categories and products off the main thread
 * through ProductLoadTask and rendering the result in showProducts. loadProducts starts a new task
 * after cancelling any running one. The task writes the category fields on this fragment in the
 * background and hands back the grouped products, which are flattened into the shared items list
 * behind a fresh ProductListAdapter. When there are several groups and child categories exist, a
 * spinner offers the categories, and the chosen id is saved in MobileShopPrefs and restored on the
 * next render. Sync callbacks update the progress bar and footer and reload after a finished sync,
 * while an inline panel shows the first visible dashboard message.
 */
package de.rendavia.mticket.buyticket.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.ProductSyncListener;
import de.rendavia.mticket.MessageActionHandler;
import de.rendavia.mticket.MessageDialogPresenter;
import de.rendavia.mticket.ResultCallback;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.RenteroIntentBuilder;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.webview.NoAuthWebFragment;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.cart.PersonalTopSeller;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.services.sync.manifest.ManifestSyncService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.SessionHelper;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.mticket.view.ThemeButton;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductListFragment extends BaseBuyFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, ResultCallback, MessageActionHandler, ProductSyncListener {

    public static final String TAG = "k";
    private static final String PAGE_ARG = ProductListFragment.class.getName() + ".PAGE";
    private View categoryGroup;

    /**
     * Backing list given to every ProductListAdapter this fragment creates; showProducts clears
     * and refills it before it swaps in a new adapter.
     */
    private final List<Object> items = new ArrayList<Object>();
    private ProductListAdapter listAdapter;
    private ListView listView;
    private TextView progressBigText;
    private View emptyView;
    private TextView footerText;
    private AsyncTask<?, ?, ?> loadTask;
    /**
     * Current spinner choice; -98 is the value onNothingSelected resets it to, and the value that
     * selectCategory and the prefs lookup treat as no stored choice.
     */
    private int selectedCategoryId = -98;
    /**
     * Result of the last completed ProductLoadTask, assigned after it is rendered; onItemSelected
     * re-renders from it instead of reloading when it is non-empty.
     */
    LinkedHashMap<Category, List<BaseProduct>> groupedProducts;
    private LinearLayout messagesPanel;

    /**
     * Written by ProductLoadTask for requestedCategoryId; its name becomes the title when no
     * spinner is shown and a specific category was requested.
     */
    Category selectedCategory;

    /**
     * Replaced by ProductLoadTask on each load; the empty default keeps showProducts' spinner
     * branch off until a load has run.
     */
    @NonNull
    List<Category> categories = Collections.emptyList();

    /**
     * Set by ProductLoadTask when the category list changed; forces showProducts to rebuild the
     * CategoryAdapter once and is then cleared.
     */
    boolean adapterStale;
    /**
     * Category whose children and products are loaded; it stays -98 unless the arguments carry an
     * id other than -1.
     */
    int requestedCategoryId = -98;
    /**
     * True when the last load found a child category deeper than zero; only then does showProducts
     * show the spinner.
     */
    boolean categoriesAvailable;
    private CategoryAdapter categoryAdapter;
    private Spinner categorySpinner;



    public ProductListFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ProductListFragment(CartHost parent) {
        super(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_productlist, container, false);
        ViewGroup listContainer = (ViewGroup) view.findViewById(R.id.rentero_productlist_container);
        mProgressbarHorizontal = (RelativeLayout) view.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) view.findViewById(R.id.progressbar_text);

        // The list is built in code and added to the layout's container rather than inflated.
        listView = new ListView(getContext());
        listView.setPadding(0, 0, 0, 0);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 is the default for a missing argument, so without it requestedCategoryId keeps
            // -98.
            int categoryId = bundle.getInt("de.rendavia.mticket.RenteroLibrary.PRODUCT_CATEGORY_ID", -1);
            if (categoryId != -1) {
                requestedCategoryId = categoryId;
            }
        }
        categorySpinner = (Spinner) view.findViewById(R.id.spinner_category);
        categoryGroup = view.findViewById(R.id.grp_category);

        listContainer.addView(listView);

        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        emptyView = view.findViewById(R.id.empty);
        progressBigText = (TextView) view.findViewById(R.id.rentero_progressbar_big_text);

        listView.setOnItemClickListener(this);

        footerText = (TextView) view.findViewById(R.id.rentero_listview_footer);
        messagesPanel = (LinearLayout) view.findViewById(R.id.messages_panel);

        ThemeButton voucherButton = (ThemeButton) view.findViewById(R.id.rentero_product_voucher_button);
        BackendManager.getActiveBackend();
        voucherButton.setVisibility(View.GONE);

        // Starts on the still-empty items list; loadProducts then shows the loading message until
        // the task delivers data.
        listAdapter = new ProductListAdapter(getActivity(), items);
        listView.setAdapter(listAdapter);
        loadProducts();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is undone in onDetach; the current sync state is shown at once so a
        // sync already in progress is visible.
        RenteroSdk.addSyncErrorListener(this);
        showSyncState(ManifestSyncService.isRunning(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateInlineDashboard();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Registration here is undone in onDestroy.
        RenteroSdk.addBackendListener(this);
    }

    @Override
    public void onDetach() {
        RenteroSdk.removeSyncErrorListener(this);
        super.onDetach();
    }

    private void updateInlineDashboard() {
        List<Message> messages;
        // Only the first visible message for the inline_dashboard slot is drawn; with none or
        // null, the panel is hidden.
        messages = SessionHelper.getInstance().filterVisibleMessages(getContext(), "inline_dashboard");
        if (messages != null && messages.size() != 0) {
            messagesPanel.setVisibility(View.VISIBLE);
            MessageDialogPresenter dialogPresenter = new MessageDialogPresenter();
            dialogPresenter.setListener(this);
            dialogPresenter.populateInlineLayout(getContext(), messages.get(0), messagesPanel);
        } else {
            messagesPanel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        // Cancelling keeps onPostExecute from touching views that are being destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        RenteroSdk.removeBackendListener(this);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.productlist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {
            // startManifestSync reports whether a sync is running; only then is the progress state
            // shown, and the tap is consumed either way.
            boolean isRunning = RenteroSdk.startManifestSync(getActivity(), false, true);
            if (isRunning) {
                showSyncState(isRunning);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected  void setupNavigation() {
        getNavigationController().reset();
        getNavigationController().setTitle(R.string.headline_tickets);
        getNavigationController().apply();
    }

    private void setNavigationTitle(String text) {
        // Skips the title when no navigation controller is available.
        if (getNavigationController() != null){
            getNavigationController().setTitle((CharSequence) text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the product list are handled. A BaseProduct opens ProductFragment, a
        // PersonalTopSeller starts an intent, and anything else is logged.
        if (parent == listView) {
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof BaseProduct) {
                TrackerManager.getCurrentTracker().trackEvent("productList.product", (String) null);
                // A parent, when present, must be a ProductListPagerFragment or the cast fails;
                // its cart host is preferred over this fragment's own.
                ProductListPagerFragment parentFragment = (ProductListPagerFragment) getParentFragment();
                CartHost conFragment = parentFragment != null ? parentFragment.getConFragment() : getConFragment();
                ProductFragment fragment = new ProductFragment(conFragment, ((BaseProduct) item).getItem(), null);
                fragment.initArguments().putString("origin", "direct");
                mActivity.getNavigator().showFragment(fragment, ProductFragment.TAG);
            } else if (item instanceof PersonalTopSeller) {
                RenteroIntentBuilder intentBuilder;
                PersonalTopSeller basePersonalTopSeller = (PersonalTopSeller) item;
                intentBuilder = new RenteroIntentBuilder();
                TrackerManager.getCurrentTracker().trackEvent("productList.personal_topseller", (String) null);
                Intent intent = intentBuilder.showProductForItem(basePersonalTopSeller.getPersonalTopSellerParameters(), "personal_topseller").createIntent(getActivity());
                // SINGLE_TOP reuses the target activity when it is already on top instead of
                // stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                LogCat.e(TAG,"onItemClick: non-BaseProduct or BasePersonalTopSeller clicked: item="
                        + item);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Acts only when the id actually changes, so selecting the current id again neither
        // persists nor re-renders. The id is saved for the next showProducts, then cached groups
        // are re-rendered, or products are reloaded when none are cached.
        if (parent == categorySpinner) {
            int categoryId = categoryAdapter.getCategory(position).getCategoryId();
            if (categoryId != selectedCategoryId) {
                selectedCategoryId = categoryId;
                MobileShopPrefs.putInteger(getActivity().getApplicationContext(), MobileShopPrefKey.SELECTED_PRODUCT_CATEGORY_ID, categoryId);
                if (groupedProducts != null && !groupedProducts.isEmpty()) {
                    showProducts(groupedProducts);
                } else {
                    loadProducts();
                }
            }
        }
    }

    /**
     * Three outcomes: no groups while a manifest sync runs shows the sync message; no groups
     * otherwise reveals the list with its current items; otherwise items are rebuilt. With one
     * group its category name becomes the title; with several the spinner is set up when child
     * categories exist.
     */
    void showProducts(LinkedHashMap<Category, List<BaseProduct>> groups) {
        if (groups.isEmpty() && ManifestSyncService.isRunning(mActivity)) {
            showLoadingMessage(R.string.progress_productlist_sync);
        } else if (groups.isEmpty()) {
            showList();
        } else {
            showList();
            items.clear();
            if (groups.size() == 1) {
                Category groupcategory = groups.keySet().iterator().next();
                setNavigationTitle(groupcategory.getCategoryName());
            } else {
                if (categoriesAvailable && categories != null && !categories.isEmpty()) {
                    // The spinner adapter is rebuilt only when the load found a changed category
                    // list or no adapter exists yet.
                    if (adapterStale || categoryAdapter == null) {
                        categoryAdapter = new CategoryAdapter(getContext(), categories);
                        categorySpinner.setAdapter(categoryAdapter);
                        adapterStale = false;
                    }
                    categorySpinner.setOnItemSelectedListener(this);
                    categoryGroup.setVisibility(View.VISIBLE);

                    // setSelection inside selectCategory can fire onItemSelected, which re-renders
                    // only if the id differs from selectedCategoryId, so this does not loop.
                    // Without a saved id, selectDefaultCategory only adjusts the field.
                    int lastSelectedCategoryId = MobileShopPrefs.getInteger(getContext(), MobileShopPrefKey.SELECTED_PRODUCT_CATEGORY_ID, -98);
                    if (lastSelectedCategoryId != -98) {
                        selectCategory(lastSelectedCategoryId);
                    } else {
                        selectDefaultCategory();
                    }
                } else {
                    categoryGroup.setVisibility(View.GONE);
                    // With no spinner, a specifically requested category (neither -1 nor -98)
                    // supplies the title.
                    if (requestedCategoryId != -1 && requestedCategoryId != -98) {
                        setNavigationTitle(selectedCategory.getCategoryName());
                    }
                }
            }
            // A new adapter is built with the group count instead of reusing listAdapter, and the
            // list then jumps back to the first row after any header.
            ProductListAdapter.flattenGroups(items, groups);
            listAdapter = new ProductListAdapter(getActivity(), items, groups.size());
            listView.setAdapter(listAdapter);
            listView.setSelectionAfterHeaderView();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps selectedCategoryId when categories contains it, otherwise takes the first entry's id.
     * The caller has already checked that categories is non-empty, and the spinner itself is not
     * moved. Example: ids [5, 7] with selectedCategoryId -98 give 5.
     */
    private void selectDefaultCategory() {
        boolean containsSelectedCategory = false;
        for (Category category : categories) {
            if (category.getCategoryId() == selectedCategoryId) {
                containsSelectedCategory = true;
            }
        }
        if (!containsSelectedCategory) {
            selectedCategoryId = categories.get(0).getCategoryId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedCategoryId = -98;
    }

    /**
     * Does nothing while the fragment is not visible, so callbacks that arrive in the background
     * leave the progress bar and footer unchanged.
     */
    private void showSyncState(boolean syncing) {
        if (isVisible()) {
            updateProgressBar(syncing, "");
            footerText.setText(getLastUpdatedText());
        }
    }

    @Override
    public void onProductSyncFinished() {
        // A finished sync clears the progress state and reloads from the database.
        showSyncState(false);
        loadProducts();
    }

    @Override
    public void onProductSyncFailed(int hashCode) {
        // After a failed sync the current list is shown again without reloading.
        showSyncState(false);
        showList();
    }

    private void loadProducts() {
        // Once cancelled, the older task's onPostExecute skips rendering, so only the newest load
        // reaches showProducts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new ProductLoadTask(this).execute();
    }


    /**
     * Hides the list and shows the empty view with the given text; showList reverses this.
     */
    void showLoadingMessage(final int stringResId) {
        listView.setVisibility(View.GONE);
        progressBigText.setText(stringResId);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private String getLastUpdatedText() {
        final Calendar calendar = Calendar.getInstance();
        // The stored sync time is shifted by the current gap between the wall clock and uptime.
        // Example: stored 5,000, wall clock 1,000,000 and uptime 10,000 give 995,000. A negative
        // result yields the never-updated text.
        final long delta = SyncState.getLastManifestSync(getActivity().getApplicationContext())
                + System.currentTimeMillis() - SystemClock.uptimeMillis();
        if (delta >= 0) {
            calendar.setTimeInMillis(delta);
            // Formats as day.month.year followed by 24-hour hours:minutes, after a leading space.
            return getResources().getString(R.string.last_updated_at) + String.format(" %td.%tm.%tY %tR",
                    calendar, calendar, calendar, calendar);
        } else {
            return getResources().getString(R.string.never_updated);
        }
    }

    /**
     * Called only from showProducts, after the category group has been made visible and the
     * adapter set.
     */
    private void selectCategory(int categoryId) {
        // Acts only when a category id is given, the spinner group is visible and an adapter
        // exists. Unknown ids (position < 0) leave the spinner unchanged.
        if (categoryId != -98 && categoryGroup.getVisibility() == View.VISIBLE && categoryAdapter != null) {
            int position = categoryAdapter.findPositionById(categoryId);
            if (position >= 0) {
                categorySpinner.setSelection(position);
            }
        }
    }

    @Override
    public void showInlineContent() {
        // The null check covers calls that arrive before onCreateView.
        if (messagesPanel != null) {
            messagesPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void openWebUrl(String linkUri) {
        if (linkUri != null) {
            // Web links need a RenteroActivity host for navigation. Any other host throws.
            if (getActivity() instanceof RenteroActivity) {
                RenteroActivity activity = ((RenteroActivity) getActivity());
                String title = activity.getResources().getString(R.string.headline_information);
                NoAuthWebFragment fragment = new NoAuthWebFragment(linkUri, title);
                activity.getNavigator().addFragment(fragment, null, true, NoAuthWebFragment.ID);
            } else {
                throw new IllegalStateException("Couldn't perform Action without RenteroActivity");
            }
        } else {
            // A null link only shows a short toast.
            Toast.makeText(getContext(),"Link Uri ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openStoreUrl(String appUri) {
        if (appUri != null) {
            // Hands the URI to whichever activity handles ACTION_VIEW for it.
            Intent openStore = new Intent(Intent.ACTION_VIEW);
            openStore.setData(Uri.parse(appUri));
            startActivity(openStore);
        } else {
            Toast.makeText(getContext(),"Link Uri ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openFullscreen() {

    }

    @Override
    public void onSuccess() {
        // Either outcome re-reads the visible messages and redraws or hides the inline panel.
        updateInlineDashboard();
    }

    @Override
    public void onFailure() {
        updateInlineDashboard();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
