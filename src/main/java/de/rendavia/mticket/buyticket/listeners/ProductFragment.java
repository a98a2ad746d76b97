/*
 * Shows one ticket product as an editable form and takes it from field values to a priced cart
 * line and the next checkout step. onCreate picks the product from whichever argument is present,
 * and onCreateView builds the form and fills it from the cart, a favourite or a library product.
 * Field changes set priceState to 1 and post a debounced refreshPrice, which sends the shared cart
 * body plus this line, tagged by guid. The answer lands in onCartPriceAvailable, which updates the
 * price, the continue button and the quickbuy button. Continue or quickbuy runs
 * preValidateProduct, validateProduct and handleCartResponse, and resolveNextStep picks the
 * customer-data, payment-list or summary screen.
 */
package de.rendavia.mticket.buyticket.listeners;

import de.rendavia.mticket.buyticket.payment.PaymentUtils;
import de.rendavia.mticket.model.customer.SelectionModel;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.AbstractProduct;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.DownloadListener;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.LibrarySimpleProduct;
import de.rendavia.mticket.PaymentStatusChecker;
import de.rendavia.mticket.ProductMatcher;
import de.rendavia.mticket.ProductValidator;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.TicketProduct;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.beacon.Beacon;
import de.rendavia.mticket.beacon.BeaconScanListener;
import de.rendavia.mticket.beacon.BeaconScanner;
import de.rendavia.mticket.buyticket.payment.PaymentListFragment;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.ListUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.ParcelableUtils;
import de.rendavia.mticket.common.PriceFormatter;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.consent.ConsentChecks;
import de.rendavia.mticket.consent.ConsentFilter;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.fragment.cart.CartData;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.customerdata.CustomerDataFragment;
import de.rendavia.mticket.fragment.login.fingerprint.LoginPriceFragment;
import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.BlockHolder;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.cart.ExternalProduct;
import de.rendavia.mticket.model.cart.ExternalProductCache;
import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.QueryParams;
import de.rendavia.mticket.model.cart.TmsReference;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.model.resource.Resource;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.p.credit.CreditTable;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.details.DetailsRequest;
import de.rendavia.mticket.request.pending.PendingTicketRequest;
import de.rendavia.mticket.request.catalog.AppConfigRequest;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.mticket.device.ErrorDialogHelper;
import de.rendavia.mticket.device.HapticFeedbackUtil;
import de.rendavia.mticket.device.SpanStyles;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.view.ActionListener;
import de.rendavia.mticket.view.BlockManager;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.ProductForm;
import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.DateSliderCallback;
import de.rendavia.mticket.view.field2.DefaultField;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rentero.mobile.android.R;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own CartHost while a quickbuy runs, handing a copied cart to later screens. It also
 * listens for beacons, downloads, field actions and HTTP errors.
 */
public class ProductFragment extends BaseBuyFragment implements View.OnClickListener, BeaconScanListener,
		DownloadListener, CartHost, ActionListener, ResponseCallback {

	public static final String TAG = "b";

	/**
	 * Argument holding a favourite's database id as a long; -1 counts as absent.
	 */
	public static final String FAVOURITE_ID_EXTRA = ProductFragment.class.getName() + ".FAVOURITE_ID";

	/**
	 * Used both as an argument key and as the saved-state key for the line's guid.
	 */
	public static final String GUID_EXTRA = ProductFragment.class.getName() + ".GUID";

	/**
	 * Read as a JSON string in the identifier and favourite-id branches of onCreate, and as a
	 * Parcelable in its own branch.
	 */
	public static final String CART_PRODUCT_EXTRA = ProductFragment.class.getName() + ".CART_PRODUCT";

	public static final String PREFILL_LOCATION_EXTRA = ProductFragment.class.getName() + ".PREFILL_LOCATION";

	/**
	 * Saved-state keys; onCreate reads them back before the arguments, so restored values win over
	 * argument defaults.
	 */
	private static final String CART_PRODUCT_STATE_KEY = ProductFragment.class.getName() + ".CART_PRODUCT";

	private static final String QUICKBUY_TYPE_KEY = ProductFragment.class.getName() + ".QUICKBUY_TYPE";

	private static final String QUICKBUY_CONTEXT_KEY = ProductFragment.class.getName() + ".QUICKBUY_CONTEXT";

	private static final String EXTERNAL_PRODUCT_CACHE_KEY = ProductFragment.class.getName() + ".EXTERNAL_PRODUCT_CACHE";

	private static final String LOCAL_CHANGES_KEY = ProductFragment.class.getName() + ".LOCAL_CHANGES";

	/**
	 * Current field values as a cart line: seeded from arguments or saved state, overwritten by
	 * every buildCartProduct call and saved in onSaveInstanceState.
	 */
	CartItem cartProduct;

	TextView mPrice;

	ProgressBar progressBar;

	View mEmptyView;

	private TextView progressBarText;

	private TextView quickbuyFeeText;

	View quickBuyButton;

	Button continueButton;

	/**
	 * Private copy of the shared cart request body with this line added, built by saveCartRequest;
	 * a successful step-0 response sets it back to null.
	 */
	Order cartRequest;

	/**
	 * Latest price answer for the cart including this line. It only counts as current while its
	 * cart hash matches the shared request body's hash.
	 */
	Checkout tempCartPriceResponse;

	private ErrorDialogHelper errorDialogHelper;

	private BeaconScanner priceRequestListener;

	/**
	 * Payment chosen by isAnonQuickbuyAvailable or isQuickbuyAvailable; the quickbuy button text,
	 * colours, icon and the copied cart all come from it.
	 */
	private PaymentMethod quickbuyPayment;

	/**
	 * 0 when no quickbuy is offered, 2 for anonymous quickbuy, 1 for regular quickbuy; the
	 * quickbuy button passes it to preValidateProduct as the request type.
	 */
	private int quickbuyMode;

	/**
	 * Request type of the last validateProduct call. It is saved in state so the results for codes
	 * 30 and 31 can continue the same flow.
	 */
	private int nextStep;

	/**
	 * Auth type recorded in onPause; onResume forces a new price when the session's auth type has
	 * changed since.
	 */
	private MobileShopAuthType authType;

	/**
	 * Running price or buy task. Each new request cancels it first, so only the newest answer is
	 * applied.
	 */
	RequestTask<Checkout> pendingCartRequest;

	private ScrollView scrollView;

	private ViewGroup productInflationArea;

	private View rootView;

	private View navigationGroup;

	/**
	 * Reference (ref, path, service) for loading an external product. It also supplies
	 * price-request extras when no better source exists.
	 */
	private TmsReference relationProduct;

	RequestTask<ExternalProduct> pendingRelationRequest;

	/**
	 * Tracking event name set by updateProceedButton and sent when continue is pressed.
	 */
	private String proceedTarget;

	private PaymentStatusChecker paymentChecker;

	private ViewGroup quickCheckoutContainer;

	private ViewGroup customerConsentContainer;

	/**
	 * Validation errors last shown. refreshProductList reapplies them to the form, and
	 * onDestroyView clears them.
	 */
	private List<ValidationError> favouriteProductList;

	/**
	 * Cart copy made by handleCartResponse for non-zero steps; getCart hands it to later screens
	 * and it survives recreation through saved state.
	 */
	private CartData cartFragmentHolder;

	/**
	 * This field contains the rendered product inside a rendered GUI.
	 */
	ProductForm productFieldView;

	/**
	 * This field contains the logic handler for each product field.
	 *
	 * @see ProductFragment#productFieldView
	 */
	private BlockManager productFieldPresenter;

	/**
	 * True between onCreateView and onDestroyView; delayed refreshes are only posted while it is
	 * set.
	 */
	private boolean viewCreated = false;

	/**
	 * null means the preference is read on the next timetable check; it becomes false once the
	 * hint has been shown.
	 */
	private Boolean showValidityHint = null;

	/**
	 * Price and currency mismatch dialogs are only checked on the first price answer;
	 * onCartPriceAvailable then clears this flag.
	 */
	private boolean checkPriceMismatch = true;

	/**
	 * Cleared by each price answer, so validateProduct runs the contingent request again before
	 * the next buy.
	 */
	boolean contingentChecked = false;

	/**
	 * True when the shared cart body already has a line with this guid, so the fragment edits that
	 * line instead of adding one.
	 */
	boolean changeOnExistingProduct = false;

	private boolean userChanged = false;

	/**
	 * User edits are only recorded while this is set. showProductView sets it, and onCreateView
	 * clears it after its own showProductView call returns.
	 */
	private boolean fieldsInitialized = false;

	/**
	 * 0 when no refresh is pending and the last request or answer stands; 1 when a new price must
	 * be requested. refreshPrice does nothing while it is 0.
	 */
	int priceState = 0;

	private Handler handler = new Handler();

	/**
	 * Calls refreshPrice for this fragment; the handler posts it with a delay so rapid field
	 * changes send one request.
	 */
	private Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * Set by beacon callbacks; while true, buying is refused with an inspection dialog.
	 */
	private boolean inspectionInProgress = false;

	/**
	 * Set while applyCartProduct fills fields, so programmatic fills neither mark user changes nor
	 * schedule a refresh.
	 */
	private boolean ignoreFieldChanges = false;

	/**
	 * Starts as the cart's accepted-login flag and is set after a successful result for code 31;
	 * isAnonQuickbuyAllowed reads it.
	 */
	private boolean hasVoucherSelected = false;

	BaseProduct product;

	/**
	 * External product loaded through the relation request. Saved with its guid and a timestamp,
	 * and reused after recreation for up to ten minutes.
	 */
	ExternalProduct cachedProductResult;

	/**
	 * used to identify product inside one cart
	 */
	String guid;

	/**
	 * When true, the root view stays invisible and the save-favourite dialog opens as soon as the
	 * view is built.
	 */
	boolean favouriteOnly;

	/**
	 * Copied onto each built cart line; the value "timetable" enables the validity hint check in
	 * onCreateView.
	 */
	private String origin;

	/**
	 * Library product that started this screen; its price and currency are compared with the first
	 * price answer.
	 */
	private AbstractProduct productHolder;

	private Favorite favourite;

	/**
	 * Empty default constructor.
	 */
	public ProductFragment() {
		super();
	}

	public ProductFragment(CartHost conFragment) {
		super(conFragment);
	}

	public ProductFragment(CartHost conFragment, Favorite favoriteItem) {
		super(conFragment);

		// onCreate's favourite branch reads this key back.
		this.initArguments().putParcelable("favorite", favoriteItem);
	}

	public ProductFragment(CartHost conFragment, de.rendavia.mticket.model.cart.CartItem productIdentifier, String guid) {
		super(conFragment);

		// The identifier goes in as JSON so onCreate can rebuild it with the shared Gson instance
		// and compare it by JSON text.
		this.initArguments().putString("product_identifier", productIdentifier.toJson());
		this.initArguments().putString(ProductFragment.GUID_EXTRA, guid);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built first so HTTP errors can be routed through it from any later callback.
		errorDialogHelper = new ErrorDialogHelper(getActivity(), getEosFragmentManager(), getConFragment());

		Bundle args = getArguments();

		// Saved state is read before the arguments so the argument branches below only seed
		// cartProduct on a first creation.
		if (savedInstanceState != null) {
			this.nextStep = savedInstanceState.getInt(QUICKBUY_TYPE_KEY, 0);
			this.cartFragmentHolder = savedInstanceState.getParcelable(QUICKBUY_CONTEXT_KEY);
			this.cartProduct = savedInstanceState.getParcelable(CART_PRODUCT_STATE_KEY);

			this.userChanged = savedInstanceState.getBoolean(LOCAL_CHANGES_KEY);

		}

		// Only the first matching key is used: identifier, favourite object, favourite id, cart
		// line, library product, simple product, relation with product, then bare relation.
		if (args != null) {
			if (args.containsKey("origin")) {
				origin = args.getString("origin");
			}
			if (args.containsKey("product_identifier")) {
				String productIdentifierJson = args.getString("product_identifier");
				de.rendavia.mticket.model.cart.CartItem productIdentifier = GsonProvider.getGson()
						.fromJson(productIdentifierJson, de.rendavia.mticket.model.cart.CartItem.class);

				if (savedInstanceState == null) {
					String cartProductJson = args.getString(CART_PRODUCT_EXTRA);
					if (cartProductJson != null) {
						this.cartProduct = GsonProvider.getGson().fromJson(cartProductJson, CartItem.class);
					}
				}

				// Local identifiers come from the product database. For external ones the current
				// price answer is scanned for a line whose identifier JSON is equal, and the last
				// match supplies the relation reference.
				if (!productIdentifier.isExternal()) {
					loadProductFromDatabase(productIdentifier);
				} else if (getConFragment().getCart().getPriceResponse() != null) {
					for (CartItem item : getConFragment().getCart().getPriceResponse().getCart().getProducts()) {
						if (item.getProductIdentifier().toJson().equals(productIdentifier.toJson())) {
							this.relationProduct = new TmsReference(item.getRef(), item.getPath(), item.getService());
						}
					}
				}

				// May be null here; the block below then restores or generates one.
				guid = args.getString(GUID_EXTRA);

			} else if (args.containsKey("favorite")) {

				favourite = args.getParcelable("favorite");

				// Only favourites with a local item are looked up in the database; external
				// favourites keep product null.
				if (favourite != null && !(favourite.getItem() != null && favourite.getItem().isExternal())) {
					loadProductFromDatabase(favourite.getItem());
				}

				if (savedInstanceState == null) {
					cartProduct = GsonProvider.getGson().fromJson(favourite.getFavoriteFieldValues(), CartItem.class);
				}

			} else if (args.getLong(FAVOURITE_ID_EXTRA, -1) != -1) {
				long favouriteId = args.getLong(FAVOURITE_ID_EXTRA, -1);

				favourite = new FavoriteDao(getContext(), DatabaseProvider.getInstance(getContext()))
						.getFavoriteById(favouriteId);
				if (favourite != null) {
					if (savedInstanceState == null) {
						String cartProductJson = args.getString(CART_PRODUCT_EXTRA);
						// An explicit cart line JSON in the arguments takes precedence over the
						// values stored with the favourite.
						cartProduct = GsonProvider.getGson().fromJson(
								cartProductJson != null ? cartProductJson : favourite.getFavoriteFieldValues(),
								CartItem.class);
					}
					loadProductFromDatabase(favourite.getItem());
				}

			} else if (args.getParcelable(CART_PRODUCT_EXTRA) != null) {
				CartItem cartItem = args.getParcelable(CART_PRODUCT_EXTRA);
				if (savedInstanceState == null) {
					cartProduct = cartItem;
				}
				// Cleared so that a fresh guid is generated below, so the opened line is treated
				// as a new one.
				guid = null;

			} else if (args.getParcelable("de.rendavia.mticket.RenteroLibrary.PRODUCT") != null) {
				TicketProduct tlProduct = args.getParcelable("de.rendavia.mticket.RenteroLibrary.PRODUCT");
				productHolder = tlProduct;

				// Maps the library product onto a local product. When none matches, only an error
				// is logged and product stays null.
				ProductMatcher productMatcher = new ProductMatcher(mActivity, tlProduct);
				if (productMatcher.hasProduct()) {

					product = productMatcher.getProduct();
					if (savedInstanceState == null) {
						cartProduct = tlProduct.getCartProduct(product.getItem(),
								productMatcher.buildIdentifiers());
					}
					// Reset so the validity hint preference is read again for this product.
					showValidityHint = null;
				} else {
					LogCat.e(TAG, "RenteroLibraryProduct \"" + tlProduct.getProductIdentifier()
							+ "\" is not a local product");
				}
			} else if (args.getParcelable("de.rendavia.mticket.RenteroLibrary.SIMPLE_PRODUCT") != null) {
				LibrarySimpleProduct simpleProduct = args
						.getParcelable("de.rendavia.mticket.RenteroLibrary.SIMPLE_PRODUCT");
				productHolder = simpleProduct;

				// The simple product is accepted only when the validator finds a valid local
				// product for its identifier.
				ProductValidator productValidator = new ProductValidator(mActivity, simpleProduct.getIdentifier());
				if (productValidator.isValid()) {
					product = productValidator.getProduct();
					if (savedInstanceState == null) {
						cartProduct = productValidator.getTicket().getCartProduct();
					}
					showValidityHint = null;
				} else {
					LogCat.e(TAG, "RenteroLibrarySimpleProduct \"" + simpleProduct.getIdentifier()
							+ "\" is not a local product");
				}
			} else if (args.getParcelable("de.rendavia.mticket.RenteroLibrary.RELATION_PRODUCT_PRODUCT") != null) {
				// With a product attached, the form can be shown straight away; the reference is
				// still kept for price-request extras.
				de.rendavia.mticket.TmsReference relationProductTmp = args
						.getParcelable("de.rendavia.mticket.RenteroLibrary.RELATION_PRODUCT_PRODUCT");
				this.relationProduct = new TmsReference(relationProductTmp);
				product = relationProductTmp.getProduct();
			} else if (args.getParcelable("de.rendavia.mticket.RenteroLibrary.RELATION_PRODUCT") != null) {
				// Without a product, onCreateView shows the loading view and fetches the product
				// through this reference.
				this.relationProduct = args.getParcelable("de.rendavia.mticket.RenteroLibrary.RELATION_PRODUCT");
			} else {
				LogCat.e(TAG, TAG + " needs an Argument with key \"product_identifier\" which has a productIdentifier "
						+ "or or an Argument with the key \"de.rendavia.mticket.RenteroLibrary.PRODUCT\" which "
						+ "has a " + TicketProduct.class.getSimpleName() + " object");
			}

			// A guid missing from the arguments is restored from saved state or else freshly
			// generated. A cart line opened as a Parcelable therefore gets a new UUID on first
			// creation and keeps it across recreation.
			if (guid == null) {
				if (savedInstanceState != null) {
					guid = savedInstanceState.getString(GUID_EXTRA);
				} else {
					guid = UUID.randomUUID().toString();
				}
			}

			// The last category is stored only on first creation; a negative id is skipped.
			if (product != null && savedInstanceState == null) {
				Category mCategory = product.getLastCategory();
				if (mCategory != null && mCategory.getCategoryId() >= 0 /* a real category (id assigned) */) {
					// Persist the last selected product category
					MobileShopPrefs.putInteger(getContext(), MobileShopPrefKey.SELECTED_PRODUCT_CATEGORY_ID,
							mCategory.getCategoryId());
				}
			}
		} else {
			LogCat.e(TAG, TAG + " needs an Argument with key \"product_identifier\" which has a productIdentifier "
					+ "or or an Argument with the key \"de.rendavia.mticket.RenteroLibrary.PRODUCT\" which "
					+ "has a " + TicketProduct.class.getSimpleName() + " object");
		}

		// Taken from the shared cart at each creation; isAnonQuickbuyAllowed reads it.
		hasVoucherSelected = super.getConFragment().getCart().isAcceptedLogin();

		setHasOptionsMenu(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			BackendManager.getActiveBackend();
		}

		// Used to check which payment features the device offers when quickbuy payments are
		// chosen.
		paymentChecker = new PaymentStatusChecker(getContext());
	}

	/**
	 * Sets both product and relationProduct for local identifiers. External identifiers are only
	 * logged and leave both fields unchanged.
	 */
	private void loadProductFromDatabase(final de.rendavia.mticket.model.cart.CartItem productIdentifier) {

		if (!productIdentifier.isExternal()) {

			ProductDao productDao = new ProductDao(getContext(), DatabaseProvider.getInstance(getContext()));
			product = productDao.findProduct(productIdentifier);
			relationProduct = product.getTmsReference();

		} else {
			LogCat.w(TAG, "loadProductFromDatabase identifier=" + productIdentifier
					+ " is an external identifier");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// A cached external product is reused only for the same guid and within ten minutes of its
		// creation (createdAt + 600000 ms > now). For example, a cache 9 minutes old is used,
		// while one 11 minutes old is ignored and the product is fetched again.
		if (savedInstanceState != null && savedInstanceState.containsKey(EXTERNAL_PRODUCT_CACHE_KEY)) {
			ExternalProductCache externalProductCache = savedInstanceState.getParcelable(EXTERNAL_PRODUCT_CACHE_KEY);

			if (guid.equals(externalProductCache.getGuid())) {
				if (externalProductCache.getCreatedAt().getTime() + 10 * 60 * 1000 > System.currentTimeMillis()) {
					cachedProductResult = externalProductCache.getExternalProduct();
					product = cachedProductResult.getProduct();
				}
			}
		}

		// The root view is kept across view recreation; onDestroyView only detaches it, so the
		// form and its field state survive.
		View rv = this.rootView;
		if (rootView == null) {
			rv = inflater.inflate(R.layout.fragment_product, container, false);
			if (!rv.isInEditMode()) {
				if (this.favouriteOnly) {
					rv.setVisibility(View.INVISIBLE);
				}
				this.rootView = rv;

				mPrice = (TextView) rv.findViewById(R.id.rentero_navigation_price);

				scrollView = (ScrollView) rv.findViewById(R.id.rentero_product_parent_view);

				productInflationArea = (ViewGroup) rv.findViewById(R.id.rentero_product_inflation_area);
				navigationGroup = rv.findViewById(R.id.grp_navigation);
				quickCheckoutContainer = (ViewGroup) rv.findViewById(R.id.eos_quickcheckout_container);

				continueButton = (Button) rv.findViewById(R.id.btn_continue);
				continueButton.setOnClickListener(this);

				mEmptyView = rv.findViewById(R.id.empty);

				progressBarText = (TextView) rv.findViewById(R.id.rentero_progressbar_big_text);

				quickbuyFeeText = (TextView) rv.findViewById(R.id.quickbuy_fee_text);

				customerConsentContainer = (ViewGroup) rv.findViewById(R.id.quickcheckout_customer_consent);
			}
		}

		// Whether this guid is already in the shared cart body decides between editing that line
		// and adding a new one.
		Order cartPriceRequestBody = this.getCartPriceRequestBody();
		if (cartPriceRequestBody != null) {
			CartItem item = cartPriceRequestBody.getCart().findProduct(guid);
			changeOnExistingProduct = (item != null);

			// The cart's stored line and its price answer replace local values only when the user
			// has not edited the form; the relation reference is rebuilt from the line's extras.
			if (!userChanged && changeOnExistingProduct) {
				cartProduct = item;
				tempCartPriceResponse = getCartPriceResponse();
				relationProduct = new TmsReference(
						cartProduct.getExtras().get("ref"),
						cartProduct.getExtras().get("path"),
						cartProduct.getExtras().get("service"));
			}
		} else {
			changeOnExistingProduct = false;
		}

		if (product != null) {
			mEmptyView.setVisibility(View.GONE);

			// For products opened from the timetable with a validation date, the date slider's
			// current interval decides whether the instant-validity hint is shown.
			if ("timetable".equals(origin) && product != null && product.getValidationDate() != null) {
				JsonObject jsonObject = product.getValidationDate();
				getContext();
				DateSlider dateSlider = DateSlider.fromJson(jsonObject, true);
				dateSlider.setCallback(new DateSliderCallback(getActivity()));
				dateSlider.updateSlots();

				if (showValidityHint == null) {
					showValidityHint = MobileShopPrefs.getBoolean(getActivity().getApplicationContext(),
							MobileShopPrefKey.SHOW_VALIDITY_HINT, true);
				}

				String selection = dateSlider.getInterval();
				int daysInFuture = dateSlider.getDaysInFuture();
				int daysInPast = dateSlider.getDaysInPast();

				// Shown when the interval is "Sofort", or "Tag" with zero days in the future and
				// the past. Because the flag is then set to false, it appears at most once per
				// fragment.
				if (selection != null && showValidityHint && product.hasInstantlyValidityHint()
						&& (selection.equals("Sofort") || (selection.equals("Tag") && daysInFuture == 0 && daysInPast == 0))) {

					InfoDialogs.createInfoBuilder(mActivity).setTitle(R.string.validity_hint_title)
							.setMessage(product.getInstantlyValidityHint())
							.setNegativeButton(R.string.validity_button, new ValidityHintClickListener(this))
							.show();

					showValidityHint = false;
				}
			}


			// The form is built only once per fragment; on later view recreations the existing
			// form is reused.
			if (productFieldView == null) {
				if (changeOnExistingProduct) {
					fieldsInitialized = true;
				}
				if (product != null) {
					showProductView(product);
				} else {
					showProductView(cachedProductResult);
				}
				fieldsInitialized = false;
			}

			// Keeps cartProduct non-null for later steps; an existing line is written into the new
			// form.
			if (cartProduct == null) {
				cartProduct = new CartItem();
			} else {
				applyCartProduct(cartProduct);
			}

			// The origin is stamped onto the line and the line is applied again so the form shows
			// it.
			if (origin != null) {
				cartProduct.setOrigin(origin);
				applyCartProduct(cartProduct);
			}

			// Values carried by a simple library product override the form unless the user has
			// edited it.
			if (!userChanged && this.productHolder instanceof LibrarySimpleProduct) {
				applyCartProduct(productHolder.getCartProduct(product.getItem()));
			}

			// An opened favourite with local changes is written back to the database each time the
			// view is built.
			if (this.favourite != null && this.userChanged) {
				saveFavorite(this.favourite);
			}

			LogCat.v(TAG, "initPrice");

			// Price source, in order: the shared cart answer; otherwise the temporary answer if
			// its hash matches the shared body or there is no body; otherwise none, which shows an
			// empty price.
			Checkout priceResponse = null;
			if (this.getCartPriceResponse() != null) {
				priceResponse = this.getCartPriceResponse();
				LogCat.v(TAG, "initPrice using global getCartPriceResponse=" + priceResponse);
			} else if (tempCartPriceResponse != null) {
				if (getCartPriceRequestBody() != null
						&& !tempCartPriceResponse.getCartHash().equals(getCartPriceRequestBody().getCartHash())) {
					LogCat.w(TAG, "initPrice existing mTempCartPriceResponse ist outdated=" + tempCartPriceResponse);
				} else {
					priceResponse = tempCartPriceResponse;
					LogCat.v(TAG, "initPrice using existing mTempCartPriceResponse=" + tempCartPriceResponse);
				}
			} else {
				LogCat.v(TAG, "initPrice non existing Response");
			}

			String currency = "";
			BigDecimal price = null;
			if (priceResponse != null) {
				CartItem responseProduct = priceResponse.getCart().findProduct(guid);
				if (responseProduct != null) {
					price = responseProduct.getPrice();
					currency = responseProduct.getCurrency();
				}
			}

			updatePriceText(price, currency);

			// Field state is restored after the cart values are applied, so restored entries win.
			if (savedInstanceState != null) {
				productFieldView.restoreState(savedInstanceState);
			}

		} else if (relationProduct != null) { // Else if the "product" is
			// empty, show the loading
			// screen.
			mEmptyView.setVisibility(View.VISIBLE);
			// Shows the loading view while the external product is fetched through the relation
			// reference.
			progressBarText.setText(R.string.progress_product_load);
			loadRelationProduct(relationProduct);
		} else {
			mEmptyView.setVisibility(View.GONE);
			LogCat.e(TAG, "onCreateView() product == null and relation == null");
		}

		// Hides navigation for unsaleable or missing products and sets the continue text
		// otherwise.
		updateNavigationForProduct(product);
		refreshProductList();

		LogCat.v(TAG, "onCreateView() mIsChangeOnExistingProduct=" + changeOnExistingProduct);

		// Continue is enabled at once only when editing an existing cart line; a new line waits
		// for its first price answer.
		if (changeOnExistingProduct) {
			continueButton.setEnabled(true);
		} else {
			continueButton.setEnabled(false);
		}

		viewCreated = true;

		if (this.favouriteOnly) {
			showSaveFavouriteDialog(product.getTicketName());
		}

		return rv;
	}

	/**
	 * Hides price and progress while the product loads; the task reports back to this fragment,
	 * which is also passed as the response callback.
	 */
	private void loadRelationProduct(TmsReference relation) {
		QueryParams params = new QueryParams(relation);
		final AppConfigRequest appConfigRequest = new AppConfigRequest(mActivity, params);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (mPrice != null) {
			mPrice.setVisibility(View.GONE);
		}

		pendingRelationRequest = new RelationRequestTask(this, mActivity, mActivity, this).execute(appConfigRequest);
	}

	/**
	 * Creates a new field presenter and form view and adds the blocks
	 * of the given holder.
	 *
	 * @param blockHolder holder of the product blocks to show
	 */
	void showProductView(BlockHolder blockHolder) {
		// Discards any earlier form views and presenter before building new ones from the holder's
		// layout blocks.
		productInflationArea.removeAllViews();
		productFieldPresenter = new BlockManager(this, productInflationArea, false);
		productFieldPresenter.addBlocks(blockHolder.getLayoutBlocks());
		productFieldView = new ProductForm(getActivity(), productFieldPresenter.getBlocks(),
				blockHolder.getItem(), this);
		fieldsInitialized = true;
		// Looked up again because the form can be built after onCreateView, for example once a
		// relation product has loaded.
		mPrice = (TextView) rootView.findViewById(R.id.rentero_navigation_price);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
	}

	/**
	 * Applies the data from a given {@link CartItem} to the ProductView
	 *
	 * @param cartItem Item to apply
	 */
	void applyCartProduct(CartItem cartItem) {
		if (cartItem == null || this.productFieldView == null) {
			return;
		}

		// Suppresses onFieldChanged while filling, so restoring values neither counts as a user
		// edit nor triggers a price request.
		ignoreFieldChanges = true;
		JsonObject serializedUpdatedProduct = (JsonObject) GsonProvider.getGson().toJsonTree(cartItem);
		productFieldView.fillFields(serializedUpdatedProduct);
		ignoreFieldChanges = false;
	}

	private void updateNavigationForProduct(BaseProduct product) {

		// Unsaleable or missing products hide the whole navigation group, so neither continue nor
		// quickbuy is offered.
		if (product == null || product.isUnsaleable()) {
			navigationGroup.setVisibility(View.GONE);
		} else {
			navigationGroup.setVisibility(View.VISIBLE);

			CartData cart = getConFragment().getCart();
			// Step 5 (summary wording) is used unless an existing line is being edited and a
			// shared price answer exists, in which case the real next step is resolved.
			int nextStep = this.changeOnExistingProduct && cart.getPriceResponse() != null
					? this.resolveNextStep(0, cart.getPriceResponse(), cart)
					: 5;
			updateProceedButton(nextStep, (BigDecimal) null);
			continueButton.setVisibility(View.VISIBLE);
			quickCheckoutContainer.setVisibility(View.GONE);
			customerConsentContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fields are resumed and their pending permission requests are made only once the form
		// exists.
		if (productFieldView != null) {
			productFieldView.onResumeFields();
			requestRequiredPermissionsNow();
		}

		// Activity results that came in while the fragment was not resumed are delivered now.
		replayDeferredActivityResults();

		if (authType == null) {
			authType = getCartAuthType();
		}

		// A changed login state makes the stored price stale, so a refresh is forced.
		if (authType != null && authType != MobileShopSession.getAuthType(getContext())) {
			priceState = 1;
		}

		// A temporary answer whose hash still matches the shared body is applied again; otherwise
		// it is marked stale.
		if (tempCartPriceResponse != null && tempCartPriceResponse.getCartHash() != null) {
			if (getCartPriceRequestBody() != null && !tempCartPriceResponse.getCartHash().equals(
					getCartPriceRequestBody().getCartHash())) {
				priceState = 1;
				LogCat.w(TAG, "onResume mTempCartPriceResponse outdated");
			} else {
				LogCat.v(TAG, "onResume reusing mTempCartPriceResponse");
				onCartPriceAvailable(tempCartPriceResponse);
			}
		}

		// A refresh is scheduled unless a current, hashed answer exists and no refresh is pending.
		if (priceState != 0 || tempCartPriceResponse == null || tempCartPriceResponse.getCartHash() == null) {
			scheduleRefresh();
		}
	}

	@Override
	public void onPause() {

		if (productFieldView != null) {
			productFieldView.onPauseFields();
		}

		// Recorded here so onResume can tell whether the user logged in or out while away.
		authType = MobileShopSession.getAuthType(getContext());
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Depending on the inherited flag, the temporary answer is stored as JSON in preferences
		// (complex map keys enabled); the branch for result code 27 reads it back.
		if (mSaveTempCartPriceResponse && tempCartPriceResponse != null) {
			GsonBuilder gsonBuilder = new GsonBuilder().enableComplexMapKeySerialization();
			String tempResponseString = gsonBuilder.create().toJson(tempCartPriceResponse);
			MobileShopPrefs.putString(getContext(), MobileShopPrefKey.TEMP_BUY_RESPONSE, tempResponseString);
		}
		outState.putParcelable(CART_PRODUCT_STATE_KEY, cartProduct);
		outState.putBoolean(LOCAL_CHANGES_KEY, userChanged);
		outState.putString(GUID_EXTRA, guid);
		outState.putInt(QUICKBUY_TYPE_KEY, nextStep);
		outState.putParcelable(QUICKBUY_CONTEXT_KEY, cartFragmentHolder);

		// The external product is stored with the guid and a timestamp; onCreateView checks both
		// before reusing it.
		if (cachedProductResult != null) {
			outState.putParcelable(EXTERNAL_PRODUCT_CACHE_KEY, new ExternalProductCache(guid, cachedProductResult));
		}

		if (productFieldView != null) {
			productFieldView.saveState(outState);
		}
	}

	@Override
	public void onStop() {
		// Stops a queued price refresh from running after the fragment is stopped.
		handler.removeCallbacks(refreshTask);

		super.onStop();
	}

	@Override
	public void onDestroyView() {

		// The root view is detached from its parent so onCreateView can attach it again. If the
		// parent cannot remove views, it is dropped and inflated anew.
		if (rootView != null) {
			viewCreated = false;

			final ViewParent p = rootView.getParent();
			if (p instanceof ViewManager) {
				((ViewManager) p).removeView(rootView);
			} else {
				rootView = null;
			}
		}

		// An interrupted price request marks the price stale so the next resume asks again.
		if (pendingCartRequest != null) {
			pendingCartRequest.cancel();
			priceState = 1;
		}

		favouriteProductList = null;

		super.onDestroyView();
	}

	@Override
	public void onAttach(Context context) {
		// Registered before attaching and removed after detaching, so SDK ticket callbacks only
		// reach an attached fragment.
		RenteroSdk.addTicketListener(this);
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		RenteroSdk.removeTicketListener(this);
	}

	@Override
	public void onDestroy() {

		if (priceRequestListener != null) {
			priceRequestListener.removeListener(getContext(), this);
		}

		if (productFieldView != null) {
			productFieldView.onDestroyFields();
		}

		super.onDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results are deferred until the fragment is resumed so dialogs and fragments are not
		// shown from a paused state.
		if (!isResumed()) {
			deferActivityResult(requestCode, resultCode, data);
			return;
		}

		switch (requestCode) {
			// Result of the LoginPriceFragment started by validateProduct: records the accepted
			// login and continues with the returned body and price answer for the stored step.
			case 31:
				if (resultCode == Activity.RESULT_OK) {
					hasVoucherSelected = true;
					super.getConFragment().getCart().setAcceptedLogin(hasVoucherSelected);
					Order request = data
							.getParcelableExtra(LoginPriceFragment.EXTRA_REQUEST_BODY);
					Checkout cartPriceResponse = data.getParcelableExtra(
							LoginPriceFragment.EXTRA_CART_PRICE_RESPONSE);
					handleCartResponse(nextStep, request, cartPriceResponse);
				}
				break;
			// Result of the customer data screen: stores a username if one came back, drops the
			// temporary answer and runs validation again for the stored step, which sends a fresh
			// price request.
			case 30:
				if (resultCode == Activity.RESULT_OK) {

					// Logged in customer account
					if (data != null && data.getExtras() != null) {
						String customerUsername = data.getExtras().getString("customerUsername");
						if (customerUsername != null && customerUsername.length() > 0) {
							MobileShopSession.setUsername(getActivity(), customerUsername);
						}
					}

					tempCartPriceResponse = null;
					preValidateProduct(nextStep);
				}
				break;
			// Puts a checkout request built from the copied cart into the result intent's extras
			// bundle.
			case 29:
				if (resultCode == Activity.RESULT_OK && cartFragmentHolder != null) {
					Bundle bundle = new Bundle();
					de.rendavia.mticket.model.checkout.Checkout request = buildCheckoutRequest(cartFragmentHolder);
					putBuyData(this, request, bundle);
					data.putExtra(EXTRA_EXTRAS, bundle);
				}
				break;
			// Restores the temporary answer that onSaveInstanceState wrote to preferences and
			// marks it current; unparseable JSON is only logged.
			case 27:
				if (MobileShopPrefs.contains(getContext(), MobileShopPrefKey.TEMP_BUY_RESPONSE)) {
					String tempResponseString = MobileShopPrefs.getString(getContext(),
							MobileShopPrefKey.TEMP_BUY_RESPONSE, null);
					try {
						this.tempCartPriceResponse = GsonProvider.getGson()
								.fromJson(tempResponseString, Checkout.class);
						priceState = 0;
					} catch (JsonSyntaxException e) {
						LogCat.e(TAG,
								"onActivityResult: read TEMP_BUY_RESPONSE from Prefs failed after update. Exception: " + e
										.toString());
					}

				}
		}

		// Every result is also passed to the form so fields that started activities receive their
		// data.
		if (productFieldView != null) {
			productFieldView.handleActivityResult(requestCode, resultCode, data);
		} else {
			LogCat.e(TAG, "onActivityResult: field handler is not initialized");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFieldActivityResult(FieldKey fieldKey, int requestCode, int resultCode, Intent data) {

		if (productFieldView != null) {
			productFieldView.deliverActivityResult(fieldKey, requestCode, resultCode, data);
		}

		super.onFieldActivityResult(fieldKey, requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.product, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// With favourites on, an opened favourite can be saved again and any other product that
		// may be kept as one can be added.
		boolean favourites = BackendManager.getActiveBackend().isFavoritesEnabled();

		MenuItem saveFavItem = menu.findItem(R.id.action_favorite_save);
		if (saveFavItem != null) {
			saveFavItem.setVisible(favourites && favourite != null);
		}

		MenuItem addFavItem = menu.findItem(R.id.action_favorite_add);
		if (addFavItem != null) {
			addFavItem.setVisible(favourites && favourite == null && product != null && product.isStorableAsFavorite());
		}

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// Saves the opened favourite again with the current field values and confirms with its
		// name.
		if (itemId == R.id.action_favorite_save) {
			saveFavorite(this.favourite);
			showFavouriteSavedDialog(favourite.getFavoriteName());
			return true;
		}
		if (itemId == R.id.action_favorite_add) {
			// The dialog suggests the product's ticket name as the favourite name.
			showSaveFavouriteDialog(product.getTicketName());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		View currentFocus = getActivity().getCurrentFocus();

		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		int viewId = v.getId();
		// Quickbuy uses the mode set by the last price answer as the request type (1 or 2);
		// continue always uses step 0.
		if (quickBuyButton != null && quickBuyButton.getId() == viewId) {
			preValidateProduct(quickbuyMode);
			//tracking quickCheckout
			TrackerManager.getCurrentTracker().track("ticketConfiguration.quickCheckout");

		} else if (viewId == R.id.btn_continue) {

			//tracking ticket config pages
			TrackerManager.getCurrentTracker().track(proceedTarget);

			// If the cartProduct or externalProduct is set up
			if (cartProduct != null || cachedProductResult.getProduct() != null) {
				preValidateProduct(0);
			} else {
				loadRelationProduct(relationProduct);
			}
		}
	}

	@Override
	public final void onFieldChanged(LayoutField changedField) {
		// Programmatic fills are ignored. A real edit marks local changes only while fields count
		// as initialized, but always schedules a new price.
		if (!ignoreFieldChanges) {

			if (this.fieldsInitialized) {
				this.userChanged = true;
			}
			this.scheduleRefresh();
		}
	}

	@Override
	public void notifyFieldPermissionRequired(String permission) {
		super.notifyFieldPermissionRequired(permission);

		if (this.isResumed()) {
			requestRequiredPermissionsNow();
		}
	}

	/**
	 * Only the flag is set when no view exists; onResume then sees priceState 1 and schedules the
	 * refresh.
	 */
	final void scheduleRefresh() {
		priceState = 1;

		if (viewCreated) {
			scheduleDelayedRefresh();
		}

	}

	/**
	 * Without the cart feature, this guid's line is first removed from the shared body itself. The
	 * body is then copied through a Parcel, so lines added to cartRequest leave the shared body
	 * unchanged.
	 */
	final void saveCartRequest() {
		Order request = getCartPriceRequestBody();
		if (!BackendManager.getActiveBackend().isCartEnabled()) {
			request.getCart().removeProduct(guid);
		}
		Parcel p = Parcel.obtain();
		this.cartRequest = ParcelableUtils
				.copyParcelable(p, request, Order.class.getClassLoader());
		request.getCart().getProducts().size();
		p.recycle();
	}

	/**
	 * Checks the inspection state and the product fields.
	 * <p>
	 * When this succeeds, starts to buy a ticket with the given request type
	 *
	 * @param requestType Type to request
	 */
	private void preValidateProduct(int requestType) {
		// Unsaleable or unbuilt products cannot be bought; the call only logs.
		if (productFieldView == null || product == null || product.isUnsaleable()) {
			LogCat.e(TAG, "preValidateProduct: not initialized == true");
			return;
		}

		// A running ticket inspection, reported by the beacon scanner, blocks buying with a
		// dialog.
		if (inspectionInProgress) {
			final AlertDialog dialog = InfoDialogs.createInfoBuilder(mActivity)
					.setMessage(R.string.dialog_ticket_inspection_in_progress_buy)
					.setTitle(R.string.dialog_ticket_inspection_in_progress_title)
					.create();
			dialog.show();
			return;
		}
		// validateFields returns true when a field is invalid; the device then gives error
		// feedback and scrolls to the first error.
		if (productFieldView.validateFields(true)) {
			HapticFeedbackUtil.performHapticErrorFeedback(getView());
			ViewUtils.scrollToFirstError(productFieldView, scrollView);
		} else if (priceState == 0 && collectCartProducts(tempCartPriceResponse).size() > 0) {
			HapticFeedbackUtil.performHapticErrorFeedback(getView());

			setValidationErrors(collectCartProducts(tempCartPriceResponse));
			ViewUtils.scrollToFirstError(productFieldView, scrollView);
		} else if (priceState != 0 && tempCartPriceResponse == null) {
			validateProduct(buildCartProduct(false), requestType);
		} else {
			// If the answer flags a similar earlier purchase that has not been confirmed, the user
			// must confirm, view existing tickets or go back before buying.
			CartItem cartItem = tempCartPriceResponse.getCart().findProduct(guid);
			if (cartItem != null && cartItem.hasSimilarPurchase() && !cartItem.isSimilarPurchaseConfirmed()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.dialog_similar_purchase_title);
				builder.setMessage(R.string.dialog_similar_purchase_confirmation);
				builder.setNeutralButton(getActivity().getString(R.string.dialog_similar_purchase_ok),
						new SimilarProductConfirmListener(this, requestType));

				builder.setPositiveButton(getActivity().getString(R.string.dialog_similar_purchase_show_existing),
						new TicketListClickListener(this));

				builder.setNegativeButton(getActivity().getString(R.string.dialog_similar_purchase_change_product),
						new NoOpClickListener(this));

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} else {
				validateProduct(buildCartProduct(false), requestType);
			}
		}
	}

	void validateProduct(CartItem cartItem, int requestType) {
		if (cartItem == null) {
			LogCat.w(TAG, "validateProduct: cartProd == null");
			return;
		}

		// saveCartRequest must run first, since cartRequest is the copy this line is added to.
		saveCartRequest();
		cartRequest.getCart().addProduct(cartItem);
		cartItem.resetState();
		// The line goes on with the price the current answer gave it, so it stays in the order as
		// a finished product (a pending-ticket request, e.g. the login's, drops unfinished ones).
		CartItem priced = tempCartPriceResponse != null && priceState == 0 ? tempCartPriceResponse.getCart().findProduct(guid) : null;
		if (priced != null && priced.isFinished()) {
			cartItem.setPrice(priced.getPrice());
		}

		// get contingent
		if (this.product.isContingentRequestRequired() && !contingentChecked) {
			checkContingent(requestType);
			return;
		}

		// Stored so results for codes 30 and 31 continue with the same request type.
		nextStep = requestType;

		// fingerprint confirm
		if (isAnonQuickbuyAllowed(requestType)) {
			Fragment f = new LoginPriceFragment(getConFragment(), cartRequest);
			f.setTargetFragment(this, 31);

			getEosFragmentManager().showFragment(f, LoginPriceFragment.TAG);
		} else if (tempCartPriceResponse != null && pendingCartRequest == null
				&& priceState == 0) {
			handleCartResponse(requestType, cartRequest, tempCartPriceResponse);
		} else {
			sendBuyRequest(requestType, cartRequest);
		}
	}

	private void checkContingent(final int requestType) {
		continueButton.setEnabled(false);
		if (quickBuyButton != null) {
			quickBuyButton.setEnabled(false);
		}

		DetailsRequest request = new DetailsRequest(getActivity(), cartRequest.getCart().findProduct(guid));
		new CartRequestTask(this, getActivity(), mActivity, mActivity, requestType).execute(request);

	}

	boolean startExternalActivity(Intent buyIntent) {

		// Works on a copy of the intent with the backend id and a ticket-list refresh flag added;
		// returns false for a null intent or when no activity can handle it.
		if (buyIntent == null) {
			return false;
		}

		Intent intent = new Intent(buyIntent);
		intent.putExtra("de.rendavia.mticket.RenteroLibrary.BACKEND", BackendManager.getActiveBackend().getBackendId());
		intent.putExtra("refreshTicketList", true);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogCat.stackTrace(TAG, e);
			return false;
		}
		return true;
	}

	private boolean isAnonQuickbuyAllowed(int requestType) {
		// Request type 2 never needs the login step. With no session it always does. An anonymous
		// session needs it while the request's cart is unconfirmed, or when no voucher was
		// selected and the anonymous type is not "active_remember".
		if (requestType == 2) {
			return false;
		}

		MobileShopAuthType authType = MobileShopSession.getAuthType(getActivity());

		if (authType == MobileShopAuthType.NONE) {
			return true;
		}

		if (authType == MobileShopAuthType.ANONYMOUS) {

			if (cartRequest != null && !cartRequest.getCart().isConfirmed()) {
				return true;
			}

			if (!this.hasVoucherSelected && !"active_remember"
					.equals(SyncState.getAnonymousType(getActivity()))) {
				return true;
			}
		}

		return false;
	}

	private void sendBuyRequest(int requestType, Order request) {
		if (pendingCartRequest != null) {
			pendingCartRequest.cancel();
		}
		// Marked current before sending, so an edit made during the request sets it back to 1 and
		// triggers another refresh.
		priceState = 0;
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (mPrice != null) {
			mPrice.setVisibility(View.GONE);
		}
		// Passing true disables the controls until the task completes.
		setControlsEnabled(true);
		PendingTicketRequest pendingRequest = new PendingTicketRequest(getActivity(), request, 1);
		pendingCartRequest = new OrderCheckoutTask(this, getActivity(), mActivity,
				this, requestType, request).execute(pendingRequest);
	}

	/**
	 * Maps a price answer to the next screen. With no answer it returns 5; when login is required
	 * it returns 0; with account errors, 1; with no payment chosen and none offered, 3; with no
	 * payment chosen and no preferred one, 2; otherwise 4 (summary).
	 */
	private int resolveNextStep(int step, Checkout cartPriceResponse, CartData cart) {
		// Without a response, show the summary.
		if (cartPriceResponse == null) {
			return 5;
		}

		// Which step if we have an anon quickbuy
		if (isAnonQuickbuyAllowed(step)) {
			return 0;
		}

		// Do we need to enter contact data?
		if (cartPriceResponse.hasAccountErrors()) {
			return 1;
		}

		// Do we need to select payment data?
		if (cart == null || cart.getPayment() == null) {
			if (!cartPriceResponse.hasPaymentMethods()) {
				return 3;
			}

			if (cartPriceResponse.getPreferredPaymentMethod() == null) {
				return 2;
			}
		}

		// All steps are done. Show summary page.
		return 4;
	}

	void handleCartResponse(final int step, Order request, Checkout cartPriceResponse) {

		CartHost conFragment;
		CartData cart;
		// A non-zero step (quickbuy) works on a copy of the shared cart with the quickbuy payment,
		// and this fragment acts as its host. Step 0 writes straight into the shared cart.
		if (step != 0) {
			cart = getConFragment().getCart().copy();
			this.cartFragmentHolder = cart;

			// Anonymous quickbuy switches the session to anonymous before continuing.
			if (quickbuyMode == 2) {
				MobileShopSession.setAnonymous(mActivity);
			}

			cart.setPaymentMethod(quickbuyPayment);
			conFragment = this;
		} else {
			conFragment = getConFragment();
			cart = getConFragment().getCart();
		}

		// Errors in the answer are shown on the form and nothing is stored in the cart.
		if (cartPriceResponse.hasErrors()) {
			setValidationErrors(cartPriceResponse.getErrors());
		} else {
			// After a normal step succeeds, local edits, the temporary answer, the private request
			// and the recorded auth type are reset, since the shared cart now holds them.
			if (step == 0) {
				this.userChanged = false;
				tempCartPriceResponse = null;
				cartRequest = null;
				authType = null;
			}

			// The lines the answer priced count as priced in the request that becomes the cart's
			// body, so the summary keeps them as finished products.
			for (CartItem item : request.getCart().getProducts()) {
				// Lines are matched by product id here, not by guid.
				CartItem priced = cartPriceResponse.getCart().findProduct(item.getProductId());
				if (priced != null && priced.isFinished()) {
					item.setPrice(priced.getPrice());
				}
			}
			cart.setCartPriceResponse(cartPriceResponse, getContext());
			cart.setCartPriceRequestBody(request);
			cart.setAuthType(MobileShopSession.getAuthType(getContext()));
			handleCartValidity(step, cartPriceResponse, conFragment, cart);
		}
	}

	private void handleCartValidity(int step, Checkout cartPriceResponse, CartHost conFragment, CartData cart) {
		// Steps 0 and 5 have no case below and only log.
		int nextStep = this.resolveNextStep(step, cartPriceResponse, cart);
		switch (nextStep) {
			// Opens customer data entry for the fields the answer lists as missing; the result
			// returns under code 30.
			case 1:
				// Show a fragment for user data submission
				SelectionModel customerTypeSelection = new SelectionModel(
						cartPriceResponse.getAccountFields());
				ArrayList customerInfoFields = new ArrayList<>(
						ListUtils.nullToEmpty(cartPriceResponse.getAccountErrors()));
				Fragment customerFragment = new CustomerDataFragment(customerInfoFields,
						customerTypeSelection);
				customerFragment.setTargetFragment(this, 30);
				mActivity.getEosFragmentManager().showFragment(customerFragment, CustomerDataFragment.TAG);
				break;
			case 2:
				startFragment(new PaymentListFragment(conFragment, false), PaymentListFragment.TAG);
				break;
			case 3:
				// TCONNECT sessions get their own missing-payments message.
				int messageId = MobileShopSession.getAuthType(getContext()) == MobileShopAuthType.TCONNECT
						? R.string.rentero_msg_missing_payments_tconnect : R.string.rentero_msg_missing_payments;
				HttpErrorDialog.buildMessageResDialog(getContext(), messageId)
						.setTitle(R.string.rentero_title_missing_payments).show();
				break;
			case 4:
				// The answer's preferred payment is used when the cart has none.
				if (cart.getPayment() == null) {
					cart.setPaymentMethod(cartPriceResponse.getPreferredPaymentMethod());
				}
				// Quickbuy goes straight to checkout or consent; a normal flow opens the summary
				// screen.
				if (step != 0) {
					this.continueToSummary(conFragment);
				} else {
					this.showSummaryFragment();
				}
				break;
			default:
				LogCat.e(TAG, "handleCartValidityInfo: unknown nextStep=" + nextStep);
				break;
		}
	}

	private void continueToSummary(final CartHost conFragment) {
		// If the summary blocks require customer consent, the summary is shown under anonymous
		// auth so the user can give it. Otherwise the checkout request is built and sent at once.
		CartData cart = conFragment.getCart();
		boolean hasCustomerConsents = ConsentFilter.hasRequiredConsents(
				cart.getPriceResponse().getCart().getSummary().getLayoutBlocks());
		if (hasCustomerConsents) {
			BackendManager.getActiveBackend();
			this.applyCartState(MobileShopAuthType.ANONYMOUS, cart);
		} else {
			de.rendavia.mticket.model.checkout.Checkout checkout = buildCheckoutRequest(cart);
			executeBuyRequest(conFragment, checkout);
		}
	}

	private de.rendavia.mticket.model.checkout.Checkout buildCheckoutRequest(CartData cart) {
		// Built like SummaryFragment.buildCheckout: request cart, priced transaction and total,
		// then the payment id with its extras and the required consents.
		de.rendavia.mticket.model.checkout.Checkout pricePlusRequest = new de.rendavia.mticket.model.checkout.Checkout();
		pricePlusRequest.applyOrder(cart.getRequestBody().getCart());
		pricePlusRequest.setTransactionKey(cart.getPriceResponse().getTransactionKey());
		pricePlusRequest.setTotalPrice(cart.getPriceResponse().getCart().getTotalPrice());
		pricePlusRequest.putPaymentMethod("id", cart.getPayment().getId());
		// Payment extras added by PaymentUtils are merged next to the payment id.
		HashMap<String, String> paymentExtras = new HashMap<>(2);
		PaymentUtils.addPaymentExtras(mActivity, cart.getPayment(), paymentExtras);
		pricePlusRequest.putAllPaymentMethods(paymentExtras);
		ConsentFilter.applyConsents(pricePlusRequest, cart.getPriceResponse().getCart().getSummary().getLayoutBlocks());
		return pricePlusRequest;
	}

	/**
	 * Copies the quickbuy cart's auth type, body, answer and payment into this fragment's cart
	 * state before the inherited summary screen is shown.
	 */
	private void applyCartState(MobileShopAuthType authType, CartData cart) {
		this.setCartAuthType(authType);
		this.setCartPriceRequestBody(cart.getRequestBody());
		this.setCartPriceResponse(cart.getPriceResponse());
		this.setPayment(cart.getPayment());
		super.showSummaryFragment();
	}

	private void showSaveFavouriteDialog(String suggestedName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.fav_prod_save_title));
		builder.setMessage(getActivity().getString(R.string.fav_prod_save_text));

		final EditText input = new EditText(getActivity());
		// The name field is prefilled with the suggested name and focused once the dialog is
		// shown.
		input.setText(suggestedName);
		builder.setView(input);

		builder.setPositiveButton(getActivity().getString(R.string.dialog_set), new SaveFavouriteClickListener(this, input));

		builder.setNegativeButton(getActivity().getString(R.string.dialog_cancel), new NoOpClickListener(this));

		// Not cancelable, so the dialog closes only through its buttons.
		builder.setCancelable(false);

		Dialog alertDialog = builder.create();

		// The listener gets the dialog so it can adjust the soft keyboard when the input gains
		// focus.
		input.setOnFocusChangeListener(new SoftInputFocusListener(this, alertDialog));

		alertDialog.show();
		ViewUtils.focusEditText(input);
	}

	void showFavouriteSavedDialog(String name) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.favorite_dialog_saved_successful_title)
				.setMessage(getString(R.string.favorite_dialog_saved_successful_msg, name))
				.setPositiveButton(R.string.dialog_set, null)
				.show();
	}

	/**
	 * Writes a new Favorite carrying the given favourite's id, backend key, name and item, plus
	 * the current field values (kept even when invalid) and a field summary. It also overwrites
	 * cartProduct through buildCartProduct and broadcasts the change.
	 */
	private void saveFavorite(Favorite fav) {
		Favorite favorite = new Favorite();
		favorite.setFavoriteId(fav.getFavoriteId());
		favorite.setBackendKey(fav.getBackendKey());
		favorite.setFavoriteName(fav.getFavoriteName());
		favorite.setProductIdentifier(fav.getItem());
		CartItem cartProductTemp = buildCartProduct(true);
		Product productValues = this.productFieldView.buildFieldData(true);

		favorite.setFavoriteFieldValues(GsonProvider.getGson().toJson(cartProductTemp));
		favorite.setFavoriteFieldSummary(GsonProvider.getGson().toJson(productValues));

		FavoriteDao favouriteDao = new FavoriteDao(getActivity(),
				DatabaseProvider.getInstance(getActivity()));
		favouriteDao.insert(favorite);
		FavoriteDao.sendChangeBroadcast(getContext());
	}

	@Override
	protected void setupNavigation() {
		super.setupNavigation();

		// Title is left unset in favourite-only mode, where the view is hidden.
		getNavigationController().reset();

		if (!this.favouriteOnly) {
			getNavigationController().setTitle(R.string.headline_product);
		}
	}

	/**
	 * Writes the form into JSON and reads it back as a cart line tagged with guid, the product's
	 * anonymous flag, price extras and origin. It also stores the result in cartProduct. Without a
	 * form it returns null and sets cartProduct to null.
	 */
	public final CartItem buildCartProduct(boolean keepInvalidFields) {

		CartItem cartItem = null;
		if (productFieldView != null) {
			JsonObject serializedUpdatedProduct = new JsonObject();
			productFieldView.writeFields(serializedUpdatedProduct, false, keepInvalidFields);

			cartItem = GsonProvider.getGson().fromJson(serializedUpdatedProduct, CartItem.class);
			cartItem.setGuid(guid);
			cartItem.setAnonymousPurchasable(product.isAnonymous());
			cartItem.setExtras(buildPriceRequestExtras());
			if (origin != null) {
				cartItem.setOrigin(origin);
			}
		}
		cartProduct = cartItem;
		return cartItem;
	}

	/**
	 * Extras priority: the non-empty extras of this guid's line in the temporary answer, then the
	 * cached external product's params, then the relation's ref, path and service, else an empty
	 * map.
	 */
	private HashMap<String, String> buildPriceRequestExtras() {
		if (tempCartPriceResponse != null && tempCartPriceResponse.getCart().findProduct(guid) != null) {
			HashMap<String, String> fareKeys = tempCartPriceResponse.getCart()
					.findProduct(guid).getExtras();
			if (fareKeys != null && fareKeys.size() > 0) {
				return fareKeys;
			}
		}

		if (cachedProductResult != null) {
			return cachedProductResult.getProduct().getParams();
		} else if (relationProduct != null) { // if we load the relation
			// product
			HashMap<String, String> relationParams = new HashMap<>();
			relationParams.put("ref", relationProduct.getRef());
			relationParams.put("path", relationProduct.getPath());
			relationParams.put("service", relationProduct.getService());
			return relationParams;
		}
		return new HashMap<>();
	}

	/**
	 * Re-enables buying and stamps the answer's hash on both the private and the shared request,
	 * so later hash checks treat this answer as current.
	 */
	void onCartPriceAvailable(Checkout cartPriceResponse) {
		continueButton.setEnabled(true);
		if (quickBuyButton != null) {
			quickBuyButton.setEnabled(true);
		}
		contingentChecked = false;
		if (cartRequest != null) {
			cartRequest.setCartHash(cartPriceResponse.getCartHash());
		}
		if (getCartPriceRequestBody() != null) {
			getCartPriceRequestBody().setCartHash(cartPriceResponse.getCartHash());
		}

		this.tempCartPriceResponse = cartPriceResponse;
		CartItem cartItem = cartPriceResponse.getCart().findProduct(guid);
		if (cartItem != null) {

			updatePriceText(cartItem.getPrice(), cartItem.getCurrency());

			// Mismatch checks run only on the first answer, for error-free lines opened from a
			// library product.
			boolean isPriceMismatch = this.checkPriceMismatch && !cartItem.hasErrors() && this.productHolder != null;
			if (isPriceMismatch) {
				boolean priceMismatch = false;
				// the end price is higher than the product price
				if (this.productHolder.hasPrice() && this.productHolder.getPrice().compareTo(cartItem.getPrice()) == -1) {
					if (product != null && product.hasDivergentPriceHint()) {
						priceMismatch = true;
						InfoDialogs.createInfoBuilder(getActivity())
								.setTitle(R.string.error_price_dismatch_title)
								.setMessage(product.getDivergentPriceHint())
								.show();
					}
				}
				// The currency warning is shown only if no price warning was shown.
				Currency currency = Currency.getInstance(cartItem.getCurrency());
				if (!priceMismatch && this.productHolder.hasCurrency() && !this.productHolder.getCurrency().equals(currency)) {
					InfoDialogs.createInfoBuilder(getActivity()).setTitle(R.string.error_currency_dismatch_title)
							.setMessage(R.string.error_currency_dismatch).show();

				}
			}

			// Values the server prefills for this line are written into the form.
			if (productFieldView != null && cartItem.hasPrefill()) {
				productFieldView.fillFields(cartItem.getPrefill());
			}

			boolean quickbuyAvailable = false;
			this.quickbuyMode = 0;

			// Anonymous quickbuy is tried first (mode 2), then regular quickbuy (mode 1); each
			// check sets quickbuyPayment when it succeeds.
			if (isAnonQuickbuyAvailable(cartPriceResponse)) {
				this.quickbuyMode = 2;
				quickbuyAvailable = true;

			}

			if (!quickbuyAvailable && isQuickbuyAvailable(cartPriceResponse)) {
				this.quickbuyMode = 1;
				quickbuyAvailable = true;
			}

			// A fee hint from the chosen payment is shown under the quickbuy button.
			if (quickbuyAvailable) {
				// price fee text
				if (quickbuyPayment.hasFee() && quickbuyPayment.getFee().hasHintText()) {
					quickbuyFeeText.setText(quickbuyPayment.getFee().getHintText());
					quickbuyFeeText.setVisibility(View.VISIBLE);
				} else {
					quickbuyFeeText.setVisibility(View.GONE);
				}

				BackendManager.getActiveBackend();
				setupQuickbuyButton(cartPriceResponse);
			} else {
				// Without quickbuy, an existing button is only disabled; otherwise the container
				// and the consent area are hidden.
				if (quickBuyButton != null) {
					quickBuyButton.setEnabled(false);
				} else {
					quickCheckoutContainer.setVisibility(View.GONE);
					customerConsentContainer.setVisibility(View.GONE);
				}
			}

			// The continue text follows the step the user would reach now.
			int nextStep = resolveNextStep(0, cartPriceResponse, getConFragment().getCart());
			updateProceedButton(nextStep, cartItem.getPrice());

			// The line's default field value is written into every DefaultField of the form.
			if (cartItem.hasDefaultFieldValue()) {
				showSimilarProductsDialog(cartItem.getDefaultFieldValue());
			}

		} else {
			LogCat.w(TAG, "onCartPriceAvailable: cartProd is null for guid:" + guid);
		}

		// Price check is only done on first display of response
		this.checkPriceMismatch = false;
	}

	private void setupQuickbuyButton(Checkout cartPriceResponse) {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		quickCheckoutContainer.removeAllViews();
		// Payments with id "logpay_wallet_google_pay" get a dedicated button layout without the
		// bound text; every other payment gets the standard quickcheckout button filled by
		// bindQuickbuyButton.
		if (quickbuyPayment.getId().equalsIgnoreCase("logpay_wallet_google_pay")) {
			quickBuyButton = inflater.inflate(R.layout.buy_with_googlepay_button, quickCheckoutContainer, false);
			quickCheckoutContainer.addView(quickBuyButton);
		} else {
			ViewGroup container = (ViewGroup) inflater
					.inflate(R.layout.rentero_button_quickcheckout, quickCheckoutContainer, true);
			Button button = container.findViewById(R.id.btn_quickbuy);
			bindQuickbuyButton(button, cartPriceResponse);
			quickBuyButton = button;
		}

		// Whichever view was inflated becomes the click target that onClick compares by id.
		quickBuyButton.setClickable(true);
		quickBuyButton.setEnabled(true);
		quickBuyButton.setOnClickListener(this);
		quickCheckoutContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the continue text and tracking target for a step from resolveNextStep; steps 3 to 5 all
	 * read as going to the summary.
	 */
	private void updateProceedButton(int nextStep, BigDecimal price) {

		switch (nextStep) {
			case 0:
				this.continueButton.setText(R.string.button_proceed_login);
				proceedTarget = "ticketConfiguration.login";
				break;
			case 1:
				this.continueButton.setText(R.string.button_proceed_customer_data);
				proceedTarget = "ticketConfiguration.personalData";
				break;
			case 2:
				this.continueButton.setText(R.string.button_proceed_payment_list);
				proceedTarget = "ticketConfiguration.paymentList";
				break;
			case 3:
			case 4:
			case 5:
				// With the cart feature, the text only tells new lines from changed ones.
				if (BackendManager.getActiveBackend().isCartEnabled()) {
					if (changeOnExistingProduct) {
						this.continueButton.setText(R.string.button_proceed_summary_cart_changes);
					} else {
						this.continueButton.setText(R.string.button_proceed_summary_cart);
					}
				} else {
					if (this.changeOnExistingProduct) {
						this.continueButton.setText(R.string.button_proceed_summary_cart_changes);
					} else if (price != null && price.compareTo(BigDecimal.ZERO) == 0) {
						boolean isVoucher = false;

						ArrayList<Credit> credits = new ArrayList<>();
						CreditTable creditTable = new CreditTable(getActivity(),
								DatabaseProvider.getInstance(getActivity()),
								BackendManager.getActiveBackend().getBackendId());
						credits.addAll(creditTable.queryAll(null, true, null));
						if (!credits.isEmpty()) {
							for (Credit credit : credits) {
								if (product != null && product.getItem() == credit.getProductIdentifier()) {
									isVoucher = true;
								}
							}
						}

						if (isVoucher) {
							this.continueButton.setText(R.string.button_proceed_summary_no_cart_validate);
						} else {
							this.continueButton.setText(R.string.button_proceed_summary_no_cart_price_zero);
						}
					} else {
						this.continueButton.setText(R.string.button_proceed_summary_no_cart);
					}
				}
				proceedTarget = "ticketConfiguration.summary";
				break;
			// 6 is never returned by resolveNextStep, so only callers passing it directly get the
			// relation text.
			case 6:
				this.continueButton.setText(R.string.button_proceed_relation_product);
				proceedTarget = "ticketConfiguration.summary";
				break;
			default:
				LogCat.w(TAG, "updateProceedButton: unknown nextStep=" + nextStep);
				break;
		}
	}

	private void bindQuickbuyButton(Button button, Checkout cartPriceResponse) {
		CartItem cartItem = cartPriceResponse.getCart().findProduct(guid);
		List<LayoutBlock> consentBlocks = cartPriceResponse.getCart().getSummary().getLayoutBlocks();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// The button shows the line price, or the fee's total price when the payment defines one.
		String price = PriceFormatter.format(cartItem.getPrice(), cartItem.getCurrency());

		if (this.quickbuyPayment.hasFee() && this.quickbuyPayment.getFee().hasTotalPrice()) {
			price = PriceFormatter.format(this.quickbuyPayment.getFee().getTotalPrice(), cartItem.getCurrency());
		}

		// Required consents switch to wording that mentions customer consent.
		if (ConsentFilter.hasRequiredConsents(consentBlocks)) {
			ssb.append(getString(R.string.rentero_btn_quickbuy_customer_consent, price));
		} else {
			ssb.append(getString(R.string.rentero_btn_quickbuy, price));
		}

		// Stored payments add a second line with name and hint in a tiny font, spanning from the
		// line start to the end.
		if (this.quickbuyPayment.isStored() && this.quickbuyPayment.hasHintText()) {
			ssb.append("\n");
			int start = ssb.length();
			ssb.append(this.quickbuyPayment.getName() + " (" + this.quickbuyPayment.getHintText() + ")");
			ssb.setSpan(SpanStyles.TINY_SIZE_SPAN, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		button.setText(ssb);

		// Colours arrive without '#', so "FF0000" becomes "#FF0000" before parsing; the tint is
		// drawn over the button background.
		if (this.quickbuyPayment.hasTintColor()) {
			Drawable background = button.getBackground();
			if (background != null) {
				background.setColorFilter(Color.parseColor("#" + this.quickbuyPayment.getTintColor()),
						PorterDuff.Mode.SRC_OVER);
			}
		}

		if (this.quickbuyPayment.hasTextColor()) {
			button.setTextColor(Color.parseColor("#" + this.quickbuyPayment.getTextColor()));
		}

		// The logo is applied now if available; onFileReceived applies it again once the download
		// completes.
		String icon = quickbuyPayment.getLogoUrl();
		setButtonIcon(button, icon);
	}

	/**
	 * Regular quickbuy needs the feature flag. With the cart feature it also needs a new line that
	 * is the only one in the cart. It also needs no voucher, no missing account fields, and an
	 * available payment from the answer.
	 */
	private boolean isQuickbuyAvailable(Checkout cartPriceResponse) {
		if (!BackendManager.getActiveBackend().isQuickbuyEnabled()) {
			LogCat.i(TAG, "isQuickbuyAvailable: quickbuy feature not enabled");
			return false;
		}

		if (BackendManager.getActiveBackend().isCartEnabled()) {

			if (this.changeOnExistingProduct) {
				LogCat.i(TAG, "isQuickbuyAvailable: product is in cart");
				return false;
			}

			if (cartPriceResponse.getCart().getProducts().size() > 1) {
				LogCat.i(TAG, "isQuickbuyAvailable: there are more products in cart");
				return false;
			}
		}

		if (cartPriceResponse.getCart().hasVoucher()) {
			LogCat.i(TAG, "isQuickbuyAvailable: has voucher == " + cartPriceResponse.getCart().hasVoucher());
			return false;
		}

		if (cartPriceResponse.hasAccountFields()) {
			LogCat.i(TAG, "isQuickbuyAvailable: there are account fields");
			return false;
		}

		quickbuyPayment = cartPriceResponse.findAvailablePaymentMethod(paymentChecker);
		if (quickbuyPayment == null) {
			LogCat.i(TAG, "isQuickbuyAvailable: there is no payment set");
			return false;
		}

		return true;
	}

	/**
	 * Anonymous quickbuy needs the feature flag, a session that is none or anonymous, an anonymous
	 * type other than "none", an anonymous product, exactly one line, no voucher and a payment
	 * list.
	 */
	private boolean isAnonQuickbuyAvailable(Checkout response) {
		if (!BackendManager.getActiveBackend().isQuickbuyEnabled()) {
			LogCat.i(TAG, "isAnonQuickbuyAvailable: quickbuy feature not enabled");
			return false;
		}

		if ((MobileShopSession.getAuthType(getActivity()) != MobileShopAuthType.NONE)
				&& (MobileShopSession.getAuthType(getActivity()) != MobileShopAuthType.ANONYMOUS)) {
			LogCat.i(TAG, "isAnonQuickbuyAvailable: logged in and not anon");
			return false;
		}

		if ("none".equals(SyncState.getAnonymousType(getActivity()))) {
			return false;
		}

		if (!product.isAnonymous()) {
			return false;
		}
		if (response.getCart().getProducts().size() != 1) {
			LogCat.i(TAG, "isAnonQuickbuyAvailable: product count == " + response.getCart().getProducts().size());
			return false;
		}
		if (response.getCart().hasVoucher()) {
			LogCat.i(TAG, "isAnonQuickbuyAvailable: has voucher == " + response.getCart().hasVoucher());
			return false;
		}
		List<PaymentMethod> paymentMethodList = response.getPaymentMethods();
		if (paymentMethodList == null) {
			LogCat.i(TAG, "isAnonQuickbuyAvailable: payment methods == null");
			return false;
		}
		ConsentChecks.hasElementWithId(ListUtils.nullToEmpty(response.getCart().getSummary().getLayoutBlocks()),
				"customer_consent");
		// The first payment that supports quick checkout and whose needed features all check as
		// available (result 0) is chosen.
		for (PaymentMethod paymentMethod : paymentMethodList) {
			if (paymentMethod != null && paymentMethod.isQuickCheckoutSupported() &&
					paymentChecker.checkAvailability(paymentMethod.getNeededFeatures()) == 0) {
				quickbuyPayment = paymentMethod;
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onContactDataReceived(HashMap<String, String> fields) {
		// Contact data is converted to a JSON object and only written into the customer fields of
		// the form.
		JsonObject jsonObject = GsonProvider.getGson().toJsonTree(fields).getAsJsonObject();
		if (productFieldView != null) {
			productFieldView.fillCustomerFields(jsonObject);
		}
	}

	/**
	 * Writes the message into every DefaultField of the form.
	 */
	private void showSimilarProductsDialog(String similarPurchaseMessage) {
		@SuppressWarnings("unchecked")
		List<DefaultField> fields = productFieldView.getFieldsOfClass(DefaultField.class);

		for (DefaultField defaultField : fields) {
			defaultField.setValue(similarPurchaseMessage);
		}
	}

	/**
	 * Gathers cart-level errors and the errors of this guid's line; a null answer gives an empty
	 * list.
	 */
	private List<ValidationError> collectCartProducts(Checkout priceResponse) {
		List<ValidationError> errors = new ArrayList<>();
		if (priceResponse != null) {
			if (priceResponse.hasErrors()) {
				errors.addAll(priceResponse.getErrors());
			}
			CartItem mainProductResult = priceResponse.getCart().findProduct(guid);
			if (mainProductResult != null && mainProductResult.hasErrors()) {
				errors.addAll(mainProductResult.getErrors());
			}
		}

		return errors;
	}

	@Override
	public void onResponse(HttpResponseStatus httpStatus) {
		// The helper gets the first chance; only statuses it does not handle reach the activity's
		// generic error display.
		if (errorDialogHelper.handleHttpError(httpStatus)) {
			return;
		}

		mActivity.showHttpError(httpStatus);
	}

	void updatePriceText(BigDecimal price, String currency) {

		// A null price shows the price label with an empty value.
		String priceText = price != null ? PriceFormatter.format(price, currency) : "";

		StringBuilder priceBuilder = new StringBuilder();

		priceBuilder.append(getString(R.string.price, priceText));
		if (mPrice != null) {
			mPrice.setText(priceBuilder);
			mPrice.setVisibility(View.VISIBLE);
		}

		// The accessibility text is the continue label alone without a price, or the continue
		// label, " - " and the price label, for example "Continue - Price: 2,80 €".
		if (price == null) {
			priceBuilder.setLength(0);
			priceBuilder.append(getString(R.string.button_continue));
		} else {
			priceBuilder.insert(0, " - ");
			priceBuilder.insert(0, getString(R.string.button_continue));
		}

		this.continueButton.setContentDescription(priceBuilder);
	}

	/**
	 * Passing true disables the controls and false enables them. Buttons are only touched while
	 * the view exists; navigation and field editing are always updated.
	 */
	public final void setControlsEnabled(boolean disable) {
		if (this.viewCreated) {
			continueButton.setEnabled(!disable);
			if (quickBuyButton != null) {
				quickBuyButton.setEnabled(!disable);
			} else if (this.quickCheckoutContainer != null) {
				this.quickCheckoutContainer.setEnabled(!disable);
			}
		}
		if (this.getNavigationController() != null) {
			this.getNavigationController().setEnabled(!disable);
		}

		if (productFieldPresenter != null) {
			productFieldPresenter.setEditable(!disable);
		}
	}

	public final void setValidationErrors(List<ValidationError> errors) {
		// Controls are re-enabled so the user can correct the fields, and the errors are kept for
		// reapplying after view recreation.
		this.setControlsEnabled(false);

		this.favouriteProductList = errors;
		refreshProductList();
	}

	private void refreshProductList() {

		if (favouriteProductList == null) {
			return;
		}

		if (productFieldView != null) {
			productFieldView.applyErrors(favouriteProductList);
		}
	}

	private void scheduleDelayedRefresh() {
		// Debounces: each call drops the queued refresh and posts a new one 100 ms out. Three
		// edits within 100 ms therefore send a single price request.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 100);
	}

	@Override
	public final CartData getCart() {
		// Null until a quickbuy answer creates the copy or saved state restores it.
		return this.cartFragmentHolder;
	}

	@Override
	public final void clearCart() {
		// Clears only the copied quickbuy cart, not the shared one.
		this.cartFragmentHolder.clear();
	}

	@Override
	public void onClosestBeaconChanged(Beacon closestBeacon) {
		inspectionInProgress = true;
	}

	@Override
	public void onBeaconListEmpty() {
		inspectionInProgress = false;
	}

	@Override
	protected void onPreRequest() {
		super.onPreRequest();
		// Passing true disables the controls for the duration of the request; onPostRequest
		// enables them again.
		setControlsEnabled(true);
	}

	@Override
	protected void onPostRequest() {
		super.onPostRequest();
		setControlsEnabled(false);
	}

	@Override
	public final void onFileReceived(final Resource res, File file) {
		// When the current quickbuy payment's logo finishes downloading, it is set on the quickbuy
		// button.
		PaymentMethod p = quickbuyPayment;
		if (p != null) {
			String url = p.getLogoUrl();
			if (url != null && url.equals(res.getUrl())) {
				Button button = (Button) quickBuyButton;
				setButtonIcon(button, url);
			}
		}
	}

	private void setButtonIcon(Button button, String url) {
		Drawable drawable = null;
		if (url != null) {
			drawable = loadButtonIcon(url);
			if (drawable != null) {
				scaleIconToBounds(drawable);
			}
		}
		// Placed on the right; a null URL or undecodable stream clears any icon.
		button.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Scales by the smaller ratio so the icon fits both bounds with its aspect kept. For example,
	 * 200x100 in 96x32 gives scales 0.48 and 0.32, uses 0.32 and yields 64x32; smaller icons are
	 * scaled up the same way.
	 */
	private void scaleIconToBounds(Drawable d) {
		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		float maxWidth = getResources().getDimensionPixelSize(R.dimen.rentero_payment_button_icon_bounds_width);
		float maxHeight = getResources().getDimensionPixelSize(R.dimen.rentero_payment_button_icon_bounds_height);
		float wScale = maxWidth / width;
		float hScale = maxHeight / height;
		float scale = Math.min(wScale, hScale);
		width = (int) (width * scale);
		height = (int) (height * scale);
		d.setBounds(0, 0, width, height);
	}

	/**
	 * Returns null when the SDK has no stream for the URL.
	 */
	private Drawable loadButtonIcon(String url) {
		InputStream stream = RenteroSdk
				.openResourceStream(getActivity(), url);
		if (stream != null) {
			Drawable drawable = Drawable.createFromStream(stream, null);
			return drawable;
		}
		return null;
	}

	/**
	 * Requests a new price for the current field values, if a refresh is pending.
	 */
	static void refreshPrice(ProductFragment fragment) {
		// Runs only for a visible fragment with a pending refresh and a built form, and skips
		// unsaleable or missing products.
		if (!fragment.isVisible() || fragment.priceState == 0 || fragment.productFieldView == null) {
			return;
		}
		BaseProduct product = fragment.product;
		if (product == null || product.isUnsaleable()) {
			return;
		}
		// The older request is cancelled so its answer cannot overwrite a newer one.
		if (fragment.pendingCartRequest != null) {
			fragment.pendingCartRequest.cancel();
		}
		ProductForm form = fragment.productFieldView;
		int requestType = 0;
		// validateFields(false) reports invalid fields; true means at least one is invalid.
		boolean hasInvalidFields = form.validateFields(false);
		CartItem cartItem = fragment.buildCartProduct(false);
		if (cartItem == null) {
			LogCat.e(TAG, "preValidateProduct: message=" + cartItem);
			return;
		}
		fragment.saveCartRequest();
		fragment.cartRequest.getCart().addProduct(cartItem);
		// Marked current before sending, so an edit made during the request schedules another one.
		fragment.priceState = 0;
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
		if (fragment.mPrice != null) {
			fragment.mPrice.setVisibility(View.GONE);
		}
		fragment.continueButton.setEnabled(false);
		if (fragment.quickBuyButton != null) {
			fragment.quickBuyButton.setEnabled(false);
		}

		// an anonymous price request is possible for valid fields only
		boolean anonymous = false;
		// Anonymous pricing also needs the backend flag, an anonymous product, an anonymous type
		// other than "none", and a session that is none or anonymous.
		if (!hasInvalidFields && BackendManager.getActiveBackend().isAnonymousPriceEnabled()
				&& fragment.product.isAnonymous()
				&& !"none".equals(SyncState.getAnonymousType(fragment.getActivity()))) {
			MobileShopAuthType authType = MobileShopSession.getAuthType(fragment.getActivity());
			anonymous = authType == MobileShopAuthType.NONE || authType == MobileShopAuthType.ANONYMOUS;
		}
		// Request type 2 asks for an anonymous price, -1 a price with invalid fields, 0 a normal
		// price. For example, an anonymous session with valid fields sends 2; a logged-in user
		// with an invalid field sends -1.
		if (anonymous) {
			requestType = 2;
		} else if (hasInvalidFields) { // products carry no flag allowing prices for invalid fields
			requestType = -1;
		}

		PendingTicketRequest request = new PendingTicketRequest(fragment.mActivity, fragment.cartRequest, requestType);
		fragment.pendingCartRequest = new CheckoutRequestTask(fragment, fragment.mActivity, fragment.mActivity, fragment)
				.execute(request);
	}

	/**
	 * Stores the current product as a new favourite with the given name.
	 *
	 * @return false if a favourite with this name already exists
	 */
	static boolean insertFavourite(ProductFragment fragment, String name) {
		// Names are unique; an existing name makes this return false without writing anything.
		FavoriteDao favouriteDao = new FavoriteDao(fragment.getActivity(),
				DatabaseProvider.getInstance(fragment.getActivity()));
		if (favouriteDao.existsByName(name)) {
			return false;
		}
		Favorite favorite = new Favorite();
		favorite.setFavoriteName(name);
		// The favourite is stored under the active backend's key with the current values, kept
		// even when invalid.
		favorite.setBackendKey(BackendManager.getActiveBackend().getKey());
		favorite.setProductIdentifier(fragment.product.getItem());
		CartItem cartProductTemp = fragment.buildCartProduct(true);
		Product productValues = fragment.productFieldView.buildFieldData(true);

		favorite.setFavoriteFieldValues(GsonProvider.getGson().toJson(cartProductTemp));
		favorite.setFavoriteFieldSummary(GsonProvider.getGson().toJson(productValues));

		favouriteDao.insert(favorite);
		FavoriteDao.sendChangeBroadcast(fragment.getContext());
		return true;
	}

	static void showFavouriteNameExistsDialog(ProductFragment fragment, String name) {
		// Only a confirm button is offered; it runs the overwrite for this name.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.fav_prod_name_exists_title)
				.setMessage(fragment.getString(R.string.fav_prod_name_exists, name))
				.setPositiveButton(R.string.dialog_set, new OverwriteFavouriteListener(fragment, name));
		builder.show();
	}

	@Override
	public final void onConnectionChanged(boolean hasConnection) {
	}

	@Override
	public final Fragment asFragment() {
		return this;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// The product screen opens without a login; login comes later through the checkout steps.
		return false;
	}
}
