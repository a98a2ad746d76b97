/*
 * Hosts the ticket list. When the user holds a locally stored anonymous ticket or a non-anonymous
 * login, it shows a ViewPager of ticket tabs; otherwise it shows a login panel. It registers with
 * RenteroSdk and SyncState in onAttach and unregisters in onDetach. It reacts to sync, download
 * and purchase callbacks by updating the progress bar on the visible page and calling refresh() on
 * the pages registered through addRefreshListener. A java.util.Timer fires a RefreshTimerTask at a
 * time derived from those pages, and its runnable refreshes them and re-arms the timer. The
 * purchaseInterrupted flag forces a sync on start and turns a later sync failure into an error
 * dialog.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.rendavia.mticket.PurchaseListener;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.TicketDownloadListener;
import de.rendavia.mticket.TicketMetaDownloadListener;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.buyticket.voucher.ProductVoucherFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.OnFinishedListener;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.HapticFeedbackUtil;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartFragment;
import de.rendavia.mticket.fragment.login.SimpleLoginFragment;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class TicketListPagerFragment extends RenteroFragment implements OnPageChangeListener, View.OnClickListener,
		PurchaseListener, TicketDownloadListener, TicketMetaDownloadListener, OnFinishedListener {

	public static final String TAG = "n";
	/**
	 * Argument key that onCreateView reads into purchaseInterrupted. The byte constructor presets
	 * it to false.
	 */
	public static final String KEY_PURCHASE_INTERRUPTED = TicketListPagerFragment.class.getName() + "key_purchase_interrupted";
	private static final String DID_SELECT_TAB = TicketListPagerFragment.class.getName() + ".DID_SELECT_TAB";
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.GERMANY);

	/** Purchase interrupted beacause of timeout */
	boolean purchaseInterrupted = false;

	/**
	 * Replaced on each scheduleMidnightRefresh call, with the previous timer cancelled first so at
	 * most one refresh is pending.
	 */
	private Timer refreshTimer;

	/**
	 * Pages that receive refresh() from notifyRefreshListeners; computeNextRefreshTime also reads
	 * them to find the earliest refresh time.
	 */
	private final ArrayList<TicketListFragment> refreshListeners = new ArrayList<TicketListFragment>();

	/**
	 * Tab last seen by onPageSelected. Comparing against it keeps a reselection from tracking
	 * again or rewriting the arguments.
	 */
	private TicketTab currentTab;
	private TicketListPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	/**
	 * Set in onStart to match which panel is shown; it controls whether the refresh menu item is
	 * visible.
	 */
	private boolean loggedIn;

	private Button registerButton;
	private Button changeBackendButton;
	private Button voucherButton;
	private ViewGroup loginContainer;
	/**
	 * True until the first onAllTicketDownloadsFinished callback, which is the only one that skips
	 * haptic feedback.
	 */
	private boolean initialDownloadPending = true;
	/**
	 * When true, onResume starts a manual background sync; onTicketSyncFinished clears it.
	 */
	private boolean refreshOnResume;
	/**
	 * Created in onCreateView, so onStart and setupNavigation rely on the view having been created
	 * before they query it.
	 */
	private TicketMetaTable ticketStore;
	/**
	 * Confirmation dialog from onPurchaseFinished. It is dismissed when all downloads finish or
	 * the fragment is destroyed.
	 */
	private AlertDialog purchaseDialog;

	public TicketListPagerFragment() {
		super();
	}

	/**
	 * The byte argument is ignored. It only selects this constructor, which stores
	 * purchaseInterrupted=false in the arguments.
	 */
	public TicketListPagerFragment(byte notUsed) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_PURCHASE_INTERRUPTED, false);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts a background, non-manual sync before any view exists. If it starts,
		// updateProgressViews returns without binding views because viewPager is still null.
		startSync(true, false);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ticketStore = new TicketMetaTable(getActivity(), DatabaseProvider.getInstance(getActivity()));
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ticketlist_pager, container, false);

		viewPager = rootView.findViewById(R.id.rentero_ticketlist_pager);
		pagerAdapter = new TicketListPagerAdapter(getActivity(), getChildFragmentManager());
		// Keeps up to two pages on either side of the current one alive instead of the default of
		// one.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);

		if (getArguments() != null) {
			// A missing key leaves the flag false.
			purchaseInterrupted = getArguments().getBoolean(KEY_PURCHASE_INTERRUPTED, false);
		}

		loginContainer = rootView.findViewById(R.id.rentero_ticketlist_login);

		registerButton = loginContainer.findViewById(R.id.rentero_ticketlist_login_register);
		registerButton.setOnClickListener(this);
		changeBackendButton = loginContainer.findViewById(R.id.rentero_ticketlist_login_change_backend);
		voucherButton = loginContainer.findViewById(R.id.rentero_ticketlist_voucher_button);

		BackendManager.getActiveBackend();
		// The voucher and backend-change buttons start hidden in this panel.
		voucherButton.setVisibility(View.GONE);
		registerButton.setOnClickListener(this);

		changeBackendButton.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	protected void setupNavigation() {
		getNavigationController().setTitle(R.string.headline_purchases);

		Backend backend = BackendManager.getActiveBackend();

		// Debug-capable backends never show the buy button. Other backends show it only when they
		// show a ticket list.
		if (!backend.supportsDebug()) {
			if (backend.showsTicketList()) {
				getContext();
				getNavigationController().showBottomButton();
				getNavigationController().setBottomButton(getString(R.string.button_buy_start), new BuyTicketClickListener(this));
				// Any stored ticket switches the label. For example, 0 tickets keeps
				// button_buy_start, while 1 or more uses button_buy_start_additional.
				if (ticketStore.getAllTickets().size() > 0) {
					getNavigationController().setBottomButtonText(getString(R.string.button_buy_start_additional));
				}
				getNavigationController().setBottomButtonEnabled(true);
			} else {
				getContext();
				getNavigationController().hideBottomButton();
			}
		} else {
			getNavigationController().hideBottomButton();
		}

		RenteroSdk.getJourneyPlannerIntent();
		BackendManager.getActiveBackend();
		getNavigationController().updateLeftButton();
		getNavigationController().updateRightButton();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onTicketSyncFinished clears refreshOnResume, so a completed sync ends this resume-time
		// sync.
		if (refreshOnResume) {
			startSync(true, true);
		}
	}

	/**
	 * Returns the fragment that controls the ticket basket.
	 */
	public final CartFragment getTicketBasket() {
		return mActivity.getLauncherFragment();
	}


	@Override
	public void onStart() {
		super.onStart();
		MobileShopAuthType authType = MobileShopSession.getAuthType(getContext());
		// The list is shown for a locally stored anonymous ticket, or for a logged-in
		// non-anonymous session. An anonymous session without a stored ticket gets the login
		// panel.
		if (ticketStore.hasAnonymousTicket()
				|| (authType != MobileShopAuthType.ANONYMOUS && MobileShopSession.isLoggedIn(getContext()))) {
			loggedIn = true;
			loginContainer.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);

			// The saved LAST_ACTIVE_TAB preference is the default, and an unknown stored value
			// falls back to VALID.
			TicketTab lastActiveTab = TicketTab.fromValue(MobileShopPrefs.getInteger(getActivity(), MobileShopPrefKey.LAST_ACTIVE_TAB,
					TicketTab.VALID.getValue()));
			TicketTab initialTab = lastActiveTab != null ? lastActiveTab : TicketTab.VALID;

			if (getArguments() != null) {
				// -1 means there is no tab argument. onPageSelected writes this key, so a
				// restarted fragment returns to the tab last viewed, overriding the preference.
				int ticketTabId = getArguments().getInt("de.rendavia.mticket.RenteroLibrary.TICKETLIST_TAB", -1);
				if (ticketTabId != -1) {
					initialTab = TicketTab.fromValue(ticketTabId);
				}
			}

			int index = ((TicketListPagerAdapter) viewPager.getAdapter()).indexOfTab(initialTab);
			// A tab that the adapter does not contain gives a negative index, and page 0 is
			// selected instead.
			if (index < 0) {
				index = 0;
			}
			currentTab = initialTab;
			viewPager.setCurrentItem(index);
			// A full background sync is forced when no sync service is running and either a
			// purchase was interrupted or a sync is due. Otherwise only the ticket download is
			// attempted, and only if no sync is running.
			if (!TicketSyncService.isRunning(getActivity().getApplicationContext())
					&& (purchaseInterrupted || SyncState.isTicketSyncDue(getActivity().getApplicationContext()))) {
				startSync(true, true);
			} else {
				startSyncIfNeeded();
			}
			getNavigationController().showTabs();
			getNavigationController().showToolbarActions();
			// Arms the refresh timer each time the list becomes visible.
			scheduleMidnightRefresh();
		} else {
			loggedIn = false;
			loginContainer.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			getNavigationController().hideTabs();
			getNavigationController().hideToolbarActions();
		}

	}

	/**
	 * Cancelling first discards the old timer's pending task, so repeated calls from onStart,
	 * purchases, stopped meta downloads and each firing keep a single pending refresh.
	 */
	final void scheduleMidnightRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		Date date = computeNextRefreshTime();
		// Timer.schedule with a Date already in the past runs the task immediately.
		refreshTimer.schedule(new RefreshTimerTask(this), date);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		getNavigationController().hideToolbarActions();
		// Persists the tab at the current pager position so that onStart can restore it. The local
		// currentTab shadows the field and leaves the field unchanged.
		int position = viewPager.getCurrentItem();
		TicketTab currentTab = ((TicketListPagerAdapter) viewPager.getAdapter()).getTab(position);
		MobileShopPrefs.putInteger(getActivity(), MobileShopPrefKey.LAST_ACTIVE_TAB, currentTab.getValue());
		getNavigationController().hideToolbarActions();
		super.onStop();
	}

	@Override
	public boolean isAuthenticationRequired() {
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Purchase callbacks are subscribed only for non-debug backends, while onDetach removes
		// all four registrations unconditionally.
		if (!BackendManager.getActiveBackend().supportsDebug()) {
			RenteroSdk.addPurchaseListener(this);
		}
		RenteroSdk.addTicketMetaListener(this);
		RenteroSdk.addDownloadListener(this);
		SyncState.addListener(this);
	}

	@Override
	public void onDetach() {
		RenteroSdk.removeTicketMetaListener(this);
		RenteroSdk.removePurchaseListener(this);
		RenteroSdk.removeDownloadListener(this);
		SyncState.removeListener(this);
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Closes a still-open purchase confirmation so that the dialog does not outlive the
		// fragment's activity window.
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		super.onDestroy();
	}

	@SuppressLint("ResourceType")
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem refreshMenuItem = menu.findItem(R.id.action_refresh);
		if (refreshMenuItem != null) {
			// Refresh is offered only while the ticket list is shown.
			refreshMenuItem.setVisible(loggedIn);
		}

		MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
		if (cartMenuItem != null) {
			Order order = null;
			if (mActivity.getLauncherFragment() != null) {
				order = mActivity.getLauncherFragment().getCart().getOrder();
			}
			// The cart icon appears only for connect-capable backends with a logged-in session and
			// an order whose cart has items or other content.
			if (BackendManager.getActiveBackend().supportsConnect() && MobileShopSession.isLoggedIn(getActivity())
					&& order != null && (order.getCart().getItems().size() > 0 || order.getCart().hasContent())) {
				View mCart = cartMenuItem.getActionView();
				TextView textQty = mCart.findViewById(R.id.rentero_menu_item_cart_quantity);
				if (textQty != null) {
					// The badge and the accessibility text are written only for a positive item
					// count. For example, 3 items shows "3" with the plural string for 3, while
					// content without items leaves the badge untouched.
					if (order.getCart().getItems().size() > 0) {
						textQty.setText(String.valueOf(order.getCart().getItems().size()));
						mCart.setContentDescription(getContext().getResources().getQuantityString(
								R.plurals.rentero_talkback_cart_menu, order.getCart().getItems().size(), order.getCart().getItems().size()));
					}
				}
				// Taps on the custom action view are routed back to onOptionsItemSelected through
				// CartMenuClickListener.
				mCart.setOnClickListener(new CartMenuClickListener(this, cartMenuItem));
				cartMenuItem.setVisible(true);
			} else {
				cartMenuItem.setVisible(false);
			}
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.ticketlist, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		if (item.getItemId() == R.id.action_refresh) {
			// A menu refresh runs a foreground, manual sync, unlike the background syncs started
			// from the lifecycle methods.
			startSync(false, true);
			return true;
		} else if (item.getItemId() == R.id.action_cart) {
			// If the summary is this fragment's target, the cart button goes back to it instead of
			// opening a second summary.
			if (getTargetFragment() instanceof SummaryFragment) {
				getEosFragmentManager().popBackStack();
			} else {
				startFragment(new SummaryFragment(mActivity.getLauncherFragment()), SummaryFragment.SUMMARY_TAG);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Picks the earliest refresh time. It starts at now plus one calendar day, then reads each
	 * registered page's getPageId() as epoch milliseconds and keeps it when it is not -1 and is
	 * earlier. For example, at 10:00 a page returning 14:00 today gives 14:00, and no pages gives
	 * 10:00 tomorrow.
	 */
	private Date computeNextRefreshTime() {
		Calendar refreshTime = Calendar.getInstance(Locale.getDefault());
		// setting the next date
		refreshTime.add(Calendar.DATE, +1);
		long nextRefreshTimeMillis = refreshTime.getTimeInMillis();
		long tempRefreshTimeMillis = 0;
		Iterator<TicketListFragment> iterator = refreshListeners.iterator();
		while (iterator.hasNext()) {
			TicketListFragment listener = iterator.next();
			tempRefreshTimeMillis = listener.getPageId();
			if (tempRefreshTimeMillis != -1 && tempRefreshTimeMillis < nextRefreshTimeMillis) {
				nextRefreshTimeMillis = tempRefreshTimeMillis;
			}
		}
		Date nextRefreshTime = new Date(nextRefreshTimeMillis);

		return nextRefreshTime;
	}

	/**
	 * Calls refresh() on every registered page in the order they were added.
	 */
	protected final void notifyRefreshListeners() {
		for (TicketListFragment listener : refreshListeners) {
			listener.refresh();
		}
	}

	/**
	 * Delegates to RenteroSdk with the given background and manual flags and the third flag fixed
	 * to false. Only if a sync actually started does it show the busy progress bar without text.
	 * It returns whether the sync started.
	 */
	private boolean startSync(boolean runInBackground, boolean isManual) {
		boolean startedDismiss = RenteroSdk.startTicketSync(getActivity(), runInBackground, false, isManual);
		if (startedDismiss) {
			updateProgressViews();
			updateProgressBar(true, "");
		}
		return startedDismiss;
	}

	/**
	 * Starts the ticket download only while no TicketSyncService is running, and returns false
	 * otherwise.
	 */
	private boolean startSyncIfNeeded() {
		boolean startedDownload = false;
		if (!TicketSyncService.isRunning(getActivity())) {
			startedDownload = RenteroSdk.startTicketDownload(getActivity());
		}
		return startedDownload;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.rentero_ticketlist_login_register) {
			TrackerManager.getCurrentTracker().trackPage("purchaseList.login");
			SimpleLoginFragment login = new SimpleLoginFragment(mActivity.getLauncherFragment());
			getEosFragmentManager().showFragment(login, SimpleLoginFragment.LOG_TAG);
		} else if (viewId == R.id.rentero_ticketlist_login_change_backend) {
			// The backend selection dialog needs a RenteroActivity host. Any other activity
			// throws.
			if (!(getActivity() instanceof RenteroActivity)) {
				throw new IllegalStateException("Activity must be a intsance of " + RenteroActivity.TAG);
			}
			RenteroActivity activity = (RenteroActivity) getActivity();
			// The choice listener receives the tapped index and asks for confirmation before
			// switching.
			AlertDialog dialog = BackendManager.createSelectionDialog(activity, activity.getString(R.string.dialog_backend_choice),
					new BackendChoiceListener(this, activity));
			dialog.show();
		} else if (viewId == R.id.rentero_ticketlist_voucher_button) {
			ProductVoucherFragment productVoucherFragment = new ProductVoucherFragment(mActivity.getLauncherFragment());
			productVoucherFragment.initArguments().putString("origin", "direct");
			mActivity.getNavigator().showFragment(productVoucherFragment, ProductFragment.TAG);
		}
	}


	/**
	 * Points the inherited progress text and bar fields at the views inside the adapter's primary
	 * page, so the next updateProgressBar call affects the visible tab. Before onCreateView, or
	 * while no page is primary, the earlier references are left in place.
	 */
	final void updateProgressViews() {
		if (viewPager != null) {

			int activePage = viewPager.getCurrentItem();
			int pages = viewPager.getChildCount();

			TicketListPagerAdapter adapter = (TicketListPagerAdapter) viewPager.getAdapter();
			View primary = adapter.getPrimaryView();

			if (primary != null) {
				this.mProgressbarText = primary.findViewById(R.id.progressbar_text);
				this.mProgressbarHorizontal = primary.findViewById(R.id.progressbar_horizontal);
			}
		}
	}

	@Override
	public void onTicketSyncFinished(boolean performedFullSync) {
		updateProgressViews();
		updateProgressBar(false, "");
		purchaseInterrupted = false;
		refreshOnResume = false;
		notifyRefreshListeners();
		startSyncIfNeeded();
	}

	@Override
	public void onTicketSyncFailed(HttpResponseStatus response) {
		// A null status is only logged. The progress bar is still hidden and the
		// interrupted-purchase check still runs.
		if (response == null) {
			LogCat.w(TAG, "onTicketSyncFailed status is null");
		}
		updateProgressViews();
		updateProgressBar(false, "");
		// Only a failure after a timed-out purchase shows this non-cancelable dialog, and its OK
		// button clears purchaseInterrupted.
		if (purchaseInterrupted) {
			String dialogTitle = getActivity().getString(R.string.error_network_unreachable_title);
			String dialogMessage = getActivity().getString(R.string.error_network_sync_after_buy_tiemout_failed);
			AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle(dialogTitle);
			adb.setMessage(dialogMessage);
			adb.setPositiveButton(R.string.dialog_set, new PurchaseDialogOkListener(this));
			adb.setCancelable(false);
			adb.create().show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// A reselection of the current tab is ignored. A tab other than VALID, CREDIT or EXPIRED
		// updates currentTab but returns before tracking or saving the argument.
		final TicketTab tab = pagerAdapter.getTab(position);
		if (tab != currentTab) {
			currentTab = tab;
			String trackerPath = null;
			switch (tab) {
				case VALID:
					trackerPath = "purchaseList.valid";
					break;
				case CREDIT:
					trackerPath = "purchaseList.credit";
					break;
				case EXPIRED:
					trackerPath = "purchaseList.history";
					break;
				default:
					return;
			}
			TrackerManager.getCurrentTracker().trackPage(trackerPath);
			Bundle args = getArguments();
			if (args == null) {
				args = new Bundle();
			}
			// Stores the tab in the arguments so that onStart reopens it ahead of the saved
			// preference.
			args.putInt("de.rendavia.mticket.RenteroLibrary.TICKETLIST_TAB", currentTab.getValue());
			setArguments(args);
		}
	}

	@Override
	public void onTicketDownloadStarted(String ticketId) {
	}

	@Override
	public void onTicketDownloadFailed(String reason, int status) {

		// A failed single download only gives haptic error feedback.
		HapticFeedbackUtil.performHapticErrorFeedback(getView());
	}

	@Override
	public void onTicketDownloadFinished(String ticketId) {
	}

	@Override
	public void onTicketMetaDownloadStarted(int count) {
		// Shows the busy bar on the visible page while metadata loads.
		updateProgressViews();
		updateProgressBar(true, "");
	}

	@Override
	public void onTicketMetaDownloadFailed(HttpResponseStatus response, List<String> skippedGroups) {

	}

	@Override
	public void onTicketMetaDownloadFinished(List<String> skippedGroups) {
		// New metadata is pushed to every page at once.
		notifyRefreshListeners();
	}

	@Override
	public void onTicketMetaDownloadStopped() {
		updateProgressViews();
		updateProgressBar(false, "");
		// Re-arms the timer so that computeNextRefreshTime reads the pages' current values.
		scheduleMidnightRefresh();
	}

	@Override
	public void onAllTicketDownloadsFinished() {
		// The first completion after creation is silent; every later completion triggers haptic
		// error feedback.
		if (initialDownloadPending) {
			initialDownloadPending = false;
		} else {
			HapticFeedbackUtil.performHapticErrorFeedback(getView());
		}

		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
	}

	@Override
	public void onPurchaseFinished() {
		// Skipped while detached. The dialog is kept in purchaseDialog so that
		// onAllTicketDownloadsFinished or onDestroy can close it. The pages are then refreshed,
		// the timer re-armed and a pending download started.
		if (getContext() != null) {
			BackendManager.getActiveBackend();
			getContext();
			BackendManager.getActiveBackend();
			AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
			adb.setTitle(getResources().getString(R.string.dialog_purchase_Confirmation_title));
			adb.setMessage(getResources().getString(R.string.dialog_purchase_Confirmation_message));
			adb.setIcon(R.drawable.rentero_ic_badge_check_mask);
			adb.setPositiveButton("ok", new DialogDismissListener(this));
			purchaseDialog = adb.create();
			purchaseDialog.show();
			notifyRefreshListeners();
			scheduleMidnightRefresh();
			startSyncIfNeeded();
		}
	}

	@Override
	public void onPurchaseInterrupted() {
		// onStart reads this flag to force a sync, and onTicketSyncFailed reads it to show the
		// error dialog. A finished sync or that dialog's OK button clears it.
		purchaseInterrupted = true;
	}

	public final void addRefreshListener(TicketListFragment listener) {
		// Each added page is refreshed and counted for the next refresh time until it is removed.
		// Adding the same page twice keeps two entries.
		refreshListeners.add(listener);
	}

	public final void removeRefreshListener(TicketListFragment listener) {
		// Removes only the first matching entry.
		refreshListeners.remove(listener);
	}

	@Override
	public final void onFinished() {
		// A SyncState completion refreshes the pages only while the fragment is resumed.
		if (isResumed()) {
			notifyRefreshListeners();
		}
	}

}
