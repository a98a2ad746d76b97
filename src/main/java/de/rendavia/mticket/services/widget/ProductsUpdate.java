/*
 * Performs one refresh of the widget product list on the service's worker thread. It builds up to
 * ten entries, favorites first and then top sellers of the selected category, and turns each into
 * a product form filled with stored field values. It saves the list, then asks the backend for
 * each entry's price and saves each result, posting a refresh to the main thread after every step.
 * Entries whose form needs a nearby station are held back until a location arrives or a timeout
 * runnable fires; they then get the nearest station and their price. A shared CancelToken stops
 * the work: every database write checks it inside a block synchronized on the token, and finish
 * reports completion with it.
 */
package de.rendavia.mticket.services.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.util.SparseArray;
import android.widget.FrameLayout;

import de.rendavia.gson.Gson;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LocationUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PriceFormatter;
import de.rendavia.mticket.common.UriUtil;
import de.rendavia.mticket.model.Product;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.Favorite;
import de.rendavia.mticket.model.cart.PersonalTopSeller;
import de.rendavia.mticket.model.checkout2.Cart;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.checkout2.Checkout;
import de.rendavia.mticket.model.checkout2.Order;
import de.rendavia.mticket.model.listitem.ListEntry;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.request.pending.PendingTicketRequest;
import de.rendavia.mticket.request.search.LocationSearchRequest;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.view.ActionListener;
import de.rendavia.mticket.view.BlockManager;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.ProductForm;
import de.rendavia.mticket.view.field2.LocationField;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

class ProductsUpdate implements LocationListener {

    final AppWidgetUpdateService service;

    /**
     * Entries shown in the widget; position i here matches mProducts and the keys of
     * mLocationItems.
     */
    private final List<ListEntry> mWidgetItems;

    /**
     * Product per entry; favorites start as null and are looked up lazily by getProductByPos.
     */
    private final List<BaseProduct> mProducts;

    /**
     * One form per kept entry, added in the same order as the entries, so its index is the entry's
     * position.
     */
    private final List<FieldContainer> mFieldHandlers;

    private final Context mViewContext;

    private BlockManager mBlockManager;

    /**
     * Compared with SystemClock.elapsedRealtime in postLocationTimeout, so it must hold a value
     * from that clock.
     */
    long mStartTime;

    /**
     * Entries waiting for a nearby station, keyed by their position in mWidgetItems.
     */
    private final SparseArray<ListEntry> mLocationItems;

    /**
     * The states are ordered; updateLocationItems relies on this when it tests mLocationState <
     * LOC_RECEIVED.
     */
    private static final int LOC_NONE = 0;

    private static final int LOC_REQUESTED = 1;

    private static final int LOC_LASTRESORT = 2;

    private static final int LOC_RECEIVED = 3;

    int mLocationState;

    /**
     * Search URL taken from the first waiting location field; set at most once per update.
     */
    private String mGeoUrl;

    private List<Favorite> mFavorites;

    private List<PersonalTopSeller> mPersonalTopSellers;

    private final int mStartId;

    /**
     * Passed with every message posted to the service, and used as the lock around database
     * writes.
     */
    private final CancelToken mCancel;

    Runnable mStartRunnable;

    @UiThread
    @SuppressLint("RestrictedApi")
    public ProductsUpdate(final AppWidgetUpdateService service, final int startId) {
        this.service = service;
        mWidgetItems = new ArrayList<>();
        mProducts = new ArrayList<>();
        mFieldHandlers = new ArrayList<>();
        mLocationItems = new SparseArray<>();
        mLocationState = LOC_NONE;
        mLocationTimeoutRunnable = new LocationTimeoutRunnable(this);
        mStartId = startId;
        mCancel = new CancelToken();
        // Views built for the product forms use this context wrapped in the app theme.
        mViewContext = new ContextThemeWrapper(service, R.style.ThemeDefault);
    }

    @UiThread
    public void execute() {
        // All work runs on the worker thread; the runnable is kept so cancel can remove it if it
        // has not started yet.
        final StartRunnable runnable = new StartRunnable(this);
        service.mWorkerHandler.post(runnable);
        mStartRunnable = runnable;
    }

    /**
     * To be called from UI thread.
     */
    @UiThread
    final void cancel() {
        // The token is marked first so any message the worker has already queued is dropped by the
        // service's handler.
        mCancel.cancel();
        service.mWorkerHandler.removeCallbacks(mStartRunnable);
        // The start id is released here at once, because the handler ignores the finish message of
        // a cancelled update.
        service.finishRequest(mStartId);
        // Interrupts the worker thread so a blocking call there that honours interrupts can end
        // early.
        service.mThread.interrupt();
    }

    /**
     * To be called from request thread.
     * This methods notifies service that whole request
     * is finished (or cancelled actually).
     */
    @SuppressLint("MissingPermission")
    final void finish() {
        // Location updates are only unregistered if some were requested and a location permission
        // is still held.
        if (mLocationState != LOC_NONE && checkGeoPermission()) {
            final LocationManager locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(this);
        }
        boolean hasResult = !mWidgetItems.isEmpty();
        // hasResult is sent as 1 when at least one entry exists, else 0.
        service.postFinish(mCancel, mStartId, hasResult ? 1 : 0);
    }

    final boolean performProductsUpdate() {
        if (mCancel.isCancelled()) {
            return false;
        }
        createItems();
        // With no favorites and no top sellers the stored list is cleared and the empty list
        // shown; false means nothing remains to do.
        if (mWidgetItems.isEmpty()) {
            service.mItemPeer.deleteAll(null, true);
            service.postRefresh(mCancel);
            return false;
        }
        final FrameLayout frameLayout = new FrameLayout(mViewContext);
        // One frame and block manager are shared by all forms built below.
        mBlockManager = new BlockManager(null, frameLayout, false);
        // Create field containers for all products
        for (int i = 0; i < mWidgetItems.size(); i++) {
            if (mCancel.isCancelled()) {
                return false;
            }
            final BaseProduct product = getProductByPos(i);
            // An entry whose product is missing from the database is dropped from every parallel
            // list, and i is decremented so the entry that moved into slot i is handled next.
            // Favorites fill the first positions, so a favorite's list index equals its position,
            // while personal top sellers follow at i minus the favorite count.
            if (product == null) {
                final ListEntry removed = mWidgetItems.remove(i);
                mProducts.remove(i);
                if (removed.getType() == 2) {
                    mFavorites.remove(i);
                } else if (removed.getType() == 3) {
                    mPersonalTopSellers.remove(i - mFavorites.size());
                }
                i--;
                continue;
            }

            final FieldContainer handler = createFields(product);
            mFieldHandlers.add(handler);

            final ListEntry widgetItem = mWidgetItems.get(i);
            // A favorite's saved field values are parsed from JSON into its form; a personal top
            // seller's stored cart item is converted to a JSON tree for the same purpose.
            if (widgetItem.getType() == 2) {
                String dataJson = mFavorites.get(i).getFavoriteFieldValues();
                JsonElement dataTree = new JsonParser().parse(dataJson);
                handler.fillFields(GsonProvider.asJsonObjectOrNull(dataTree));
            } else if (widgetItem.getType() == 3) {
                CartItem personalTopSellerParams = mPersonalTopSellers.get(i - mFavorites.size()).getPersonalTopSellerParameters();
                handler.fillFields(GsonProvider.asJsonObjectOrNull((JsonObject) GsonProvider.getGson().toJsonTree(personalTopSellerParams)));
            }

            // May mark the entry and register it in mLocationItems as waiting for a location.
            checkForLocationField(i, widgetItem, handler);
        }
        // The whole list is saved under the token lock, so no write happens once the token reads
        // as cancelled.
        synchronized (mCancel) {
            if (mCancel.isCancelled()) {
                return false;
            }
            service.mItemPeer.replaceList(mWidgetItems);
        }
        service.postRefresh(mCancel);

        // Update products and prices
        for (int i = 0; i < mWidgetItems.size(); i++) {
            if (mLocationState != LOC_NONE && mLocationItems.indexOfKey(i) >= 0) {
                // Items waiting for a location are updated later
                continue;
            }
            final ListEntry item = mWidgetItems.get(i);
            // updateItem returns false only when the update was cancelled.
            if (!updateItem(i, item)) {
                return false;
            }
            service.postRefresh(mCancel);
        }
        // If entries still wait for a location, the first timeout is scheduled and true keeps the
        // request open; otherwise all prices are done and false is returned.
        if (mLocationState != LOC_NONE) {
            postLocationTimeout(true);
            return true;
        }
        return false;
    }

    private void createItems() {
        final FavoriteDao favoritePeer = service.mFavoritePeer;
        final ArrayList<Favorite> data = favoritePeer.getAllFavorites();

        int i = 0;
        // Favorites are listed only when the active backend allows them; each becomes a type 2
        // entry holding the favorite id as its data, with its product resolved later.
        if (BackendManager.getActiveBackend().isFavoritesEnabled()) {
            for (final Favorite favorite : data) {
                String description = null;
                final Product product = Product.parse(favorite);
                if (product != null) {
                    description = product.toDisplayString();
                }
                final ListEntry item = new ListEntry(
                    -1, i, 0,
                    2,
                    String.valueOf(favorite.getFavoriteId()),
                    null,
                    favorite.getFavoriteName(),
                    description, null
                );
                mWidgetItems.add(item);
                mProducts.add(null);
                // Stops at ten entries; i is both the next entry's position and the count so far.
                if (++i >= 10) {
                    break;
                }
            }
        }

        // Top sellers become type 1 entries filling the remaining slots. Example: seven favorites
        // leave three slots, so only the first three top sellers are added.
        if (i < 10) {
            final Backend backend = BackendManager.getActiveBackend();
            // Uses the stored category id, or -98 when none is stored.
            final int selectedCategoryId = MobileShopPrefs.getInteger(mViewContext, MobileShopPrefKey.SELECTED_PRODUCT_CATEGORY_ID, -98);
            final ProductDao productPeer = service.mProductPeer;
            for (final BaseProduct product : productPeer.findTopSellers(selectedCategoryId)) {
                final ListEntry item = new ListEntry(
                    -1, i, 0,
                    1,
                    product.getItem().toJson(),
                    null,
                    product.getTicketName(),
                    product.getTicketDescription(), null
                );
                mWidgetItems.add(item);
                mProducts.add(product);
                if (++i >= 10) {
                    break;
                }
            }
        }
        // The full favorite list is kept, and getProductByPos and performProductsUpdate index it
        // by entry position.
        mFavorites = data;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The pending timeout is removed so it cannot also run the location step.
        service.mWorkerHandler.removeCallbacks(mLocationTimeoutRunnable);
        mLocationState = LOC_RECEIVED;
        // Stores the nearest station for every waiting entry, then prices them. finish runs when
        // cancelled or after pricing, since updateLocationItems returns false once the state is
        // LOC_RECEIVED.
        if (!updateLocationItemLocations(location) || mLocationState == LOC_LASTRESORT) {
            finish();
            return;
        }
        if (!updateLocationItems()) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        // Ignore
    }

    @Override
    public void onProviderEnabled(final String provider) {
        // Ignore
    }

    @Override
    public void onProviderDisabled(final String provider) {
        // Ignore
    }

    private BaseLocation requestNearestStation(final Location location) {
        LocationSearchRequest request;
        try {
            // Searches stations around the location via the geo URL; null is returned on a
            // malformed URL, cancellation, a missing or non-200 response, or an empty result.
            request = LocationSearchRequest.forLocation(
                service,
                UriUtil.formatUrl(mGeoUrl),
                location
            );
        } catch (MalformedURLException e) {
            LogCat.stackTrace(AppWidgetUpdateService.TAG, e);
            return null;
        }
        if (mCancel.isCancelled()) {
            return null;
        }
        final TaskResult result = RequestTask.fetchResult(service, request, mCancel);
        if (result != null && result.getResponse().getStatus().getStatusCode() == 200) {
            final List<BaseLocation> locations = (List<BaseLocation>) result.getData();
            if (locations != null && locations.size() > 0) {
                // Results are sorted by distance from the device location and the closest one is
                // taken.
                return LocationUtils.sortByDistance(locations, location).get(0);
            }
        }
        return null;
    }

    final boolean updateLocationItemLocations(final Location location) {
        final BaseLocation nearest;
        // A null location, as passed by the timeout, clears the station of every waiting entry.
        if (location != null) {
            nearest = requestNearestStation(location);
        } else {
            nearest = null;
        }
        final List<ListEntry> updated = new ArrayList<>();
        for (int i = 0, count = mLocationItems.size(); i < count; i++) {
            final int ix = mLocationItems.keyAt(i);
            final ListEntry item = mLocationItems.valueAt(i);
            insertLocation(mFieldHandlers.get(ix), nearest);
            item.setLocation(nearest);
            if (nearest == null) {
                // Disable marker in case location has been reset
                item.unmark();
            }
            updated.add(item);
        }
        // All waiting entries are saved together; false is returned only when cancelled.
        synchronized (mCancel) {
            if (mCancel.isCancelled()) {
                return false;
            }
            service.mItemPeer.insertAll(updated);
        }
        service.postRefresh(mCancel);
        return true;
    }

    final boolean updateLocationItems() {
        // Each waiting entry is saved first with its new location, then priced and saved again.
        for (int i = 0, count = mLocationItems.size(); i < count; i++) {
            final int ix = mLocationItems.keyAt(i);
            final ListEntry item = mLocationItems.valueAt(i);
            synchronized (mCancel) {
                if (mCancel.isCancelled()) {
                    return false;
                }
                service.mItemPeer.insert(item);
            }
            service.postRefresh(mCancel);
            if (!updateItem(ix, item)) {
                return false;
            }
            service.postRefresh(mCancel);
        }
        // If no location has arrived yet, the state becomes LOC_LASTRESORT and a second timeout of
        // up to ten seconds keeps the request open; otherwise false tells the caller to finish.
        if (mLocationState < LOC_RECEIVED) {
            mLocationState = LOC_LASTRESORT;
            postLocationTimeout(false);
            return true;
        }
        return false;
    }

    private boolean updateItem(final int ix, final ListEntry item) {
        final FieldContainer handler = mFieldHandlers.get(ix);
        // The form's current field values become the cart item whose JSON is stored as the entry's
        // data and whose price is requested.
        final CartItem product = createCartProduct(handler);
        final Gson gson = GsonProvider.getGson();
        item.setData(gson.toJson(product, CartItem.class));
        final String price = requestPrice(product);
        item.setPrice(price);
        synchronized (mCancel) {
            if (mCancel.isCancelled()) {
                return false;
            }
            service.mItemPeer.insert(item);
        }
        return true;
    }

    private String requestPrice(final CartItem product) {
        BigDecimal price = null;
        String currency = null;
        final Cart cart = new Cart();
        // A random id lets the item be found again in the checkout returned by the pending ticket
        // request.
        final String id = UUID.randomUUID().toString();
        product.setId(id);
        cart.putProduct(product);
        final Order order = new Order(cart);
        final PendingTicketRequest request = new PendingTicketRequest(service, order, 0);
        final TaskResult result = RequestTask.fetchResult(service, request, mCancel);
        if (result != null && result.getResponse().getStatus().getStatusCode() == 200) {
            final Checkout checkout = (Checkout) result.getData();
            final CartItem resultProduct = checkout.getCart().findProduct(id);
            if (resultProduct != null) {
                price = resultProduct.getPrice();
                currency = resultProduct.getCurrency();
            }
        }

        // An empty string, not null, marks a finished request without a price, so
        // stopLeakedProgress does not treat the entry as still loading.
        return price != null && currency != null ? PriceFormatter.format(price, currency) : "";
    }

    private boolean checkForLocationField(final int ix, final ListEntry item, final FieldContainer handler) {
        // Only fields of model type "location" count; the first one that succeeds marks the entry
        // and ends the loop.
        for (final LocationField field : handler.getFieldsOfClass(LocationField.class)) {
            if (!"location".equals(field.getFieldModel().getType())) {
                continue;
            }
            boolean success = false;
            final List<BaseLocation> locations = field.getLocations();
            // A field with preselected locations gives the entry its first location right away.
            if (locations != null && locations.size() > 0) {
                item.setLocation(locations.get(0));
                success = true;
            } else {
                // Otherwise a field with a geo_url waits for the device location. Only the first
                // such field sets mGeoUrl and requests a location, and later ones share that
                // request.
                final JsonElement geoUrlElement = field.getFieldModel().getContent().get("geo_url");
                if (!GsonProvider.isJsonNull(geoUrlElement)) {
                    mLocationItems.append(ix, item);
                    if (mGeoUrl == null) {
                        mGeoUrl = geoUrlElement.getAsString();
                        if (requestLocation()) {
                            mLocationState = LOC_REQUESTED;
                        }
                    }
                    // The entry is marked only while a location request is active.
                    if (mLocationState != LOC_NONE) {
                        success = true;
                    }
                }
            }
            if (success) {
                item.mark();
                return true;
            }
        }
        return false;
    }

    private void insertLocation(final FieldContainer handler, final BaseLocation location) {
        final List<BaseLocation> locationList;
        if (location == null) {
            locationList = null;
        } else {
            locationList = Collections.singletonList(location);
        }
        // Only location fields with a geo_url receive the station; a null station clears their
        // locations.
        for (final LocationField field : handler.getFieldsOfClass(LocationField.class)) {
            if (!"location".equals(field.getFieldModel().getType())) {
                continue;
            }
            if (field.getFieldModel().getContent().get("geo_url") == null) {
                continue;
            }
            field.setLocations(locationList);
        }
    }

    @SuppressLint("MissingPermission")
    private boolean requestLocation() {
        final Backend backend = BackendManager.getActiveBackend();
        return false;
    }

    private Runnable mLocationTimeoutRunnable;

    private static final class LocationTimeoutRunnable implements Runnable {

        private final ProductsUpdate update;

        LocationTimeoutRunnable(final ProductsUpdate update) {
            this.update = update;
        }

        @Override
        public void run() {
            // If the location was already received, the remaining waiting entries are priced;
            // otherwise they lose their station. finish runs when either step returns false.
            final boolean success;
            if (update.mLocationState == LOC_RECEIVED) {
                // Location already received, update the remaining items
                success = update.updateLocationItems();
            } else {
                success = update.updateLocationItemLocations(null);
            }
            if (!success) {
                update.finish();
            }
        }
    }

    private void postLocationTimeout(final boolean isFirst) {
        // Delay is min(cap, max(500, 30000 minus time since mStartTime)), with a cap of 3000 ms on
        // the first call and 10000 ms on the second. Example: 28 s elapsed gives min(3000, 2000) =
        // 2000 ms; 29.8 s gives 500 ms; 5 s on the second call gives 10000 ms.
        final long time = Math.min(
                isFirst ? 3000L : 10000L,
                Math.max(
                        500L,
                        30000L - SystemClock.elapsedRealtime() + mStartTime
                )
        );
        service.mWorkerHandler.postDelayed(mLocationTimeoutRunnable, time);
    }

    private BaseProduct getProductByPos(final int position) {
        // The product is looked up once by its item and cached in mProducts; the result is null
        // when it is no longer in the database.
        BaseProduct product = mProducts.get(position);
        if (product == null) {
            ListEntry item = mWidgetItems.get(position);
            if (item.getType() == 2) {
                Favorite favorite = mFavorites.get(position);
                product = service.mProductPeer.findProduct(favorite.getItem());
                mProducts.set(position, product);
            } else if (item.getType() == 3) {
                PersonalTopSeller personalTopSeller = mPersonalTopSellers.get(position - mFavorites.size());
                product = service.mProductPeer.findProduct(personalTopSeller.getItem());
                mProducts.set(position, product);
            }
        }
        return product;
    }

    private boolean checkGeoPermission() {
        // Either fine or coarse location permission is enough.
        return ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    private CartItem createCartProduct(final FieldContainer handler) {
        final JsonObject productField = new JsonObject();
        // Form field values are written into a JSON object and read back as a CartItem.
        handler.writeFields(productField, true, false);
        return GsonProvider.getGson().fromJson(productField, CartItem.class);
    }

    @NonNull
    private FieldContainer createFields(final BaseProduct product) {
        // The shared block manager is cleared before each product, so each form holds only its own
        // product's blocks.
        mBlockManager.clear();
        mBlockManager.addBlocks(product.getLayoutBlocks());
        return new ProductForm(mViewContext, mBlockManager.getBlocks(), product.getItem(), (ActionListener) null);
    }
}
