package de.rendavia.mticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.debug.invocation.InvocationJson;
import de.rendavia.mticket.fragment.ticketlist.TicketTab;
import de.rendavia.mticket.model.cart.TmsReference;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.p.invocation.Invocation;
import de.rendavia.mticket.p.invocation.InvocationTable;
import de.rendavia.mticket.p.invocation.ProductInvocation;
import de.rentero.mobile.android.R;

import java.util.TimeZone;

/**
 * External entry to RenteRo.
 * <p/>
 * All screens are started with the request code 8425.
 */
abstract public class RenteroLibrary
{

    /**
     * The constant TAG.
     */
    @NonNull
    public static final String TAG = "s";

    /**
     * Holds whatever was last passed to setScreenHandler, including null, for the life of the
     * process.
     */
    private static NavigationDrawerProvider screenHandler;

    private static TabBarHandler sessionInfo;

    /**
     * The class is a static entry point and is never instantiated.
     */
    private RenteroLibrary()
    {
    }

    /**
     * Issues product synchronisation and records the invocation.
     *
     * @param ctx the context
     * @param silentMode the silent mode flag
     *
     * @return the synchronisation result
     */
    public static boolean syncProducts(@NonNull final Context ctx, final boolean silentMode)
    {
        // Stays false if the sync throws, so a failed call is recorded as unsuccessful.
        boolean result = false;
        // Captured so the finally block can record the failure before the same exception
        // propagates unchanged.
        RuntimeException unexpectedException = null;
        try {
            // The final false matches the "completeRefresh" value recorded below; complete
            // refreshes go through refreshProducts instead.
            result = RenteroSdk.startManifestSync(ctx, silentMode, false);
            return result;
        }
        catch (RuntimeException ex) {
            unexpectedException = ex;
            throw ex;
        }
        finally {
            // Runs on both return and throw. Recording is skipped only when no repository is
            // available.
            final InvocationTable repository = RenteroSdk.getRepository();
            if (repository != null) {
                final JsonObject context = InvocationJson.contextJson(ctx);
                context.addProperty("silent", silentMode);
                context.addProperty("completeRefresh", false);
                final JsonObject resultJson = InvocationJson.successJson(result);
                repository.insert(new Invocation(3, "syncProducts", unexpectedException, context, resultJson));
                // Old entries are pruned after every insert, so each recorded call both adds and
                // trims.
                repository.deleteOldInvocations();
            }
        }
    }

    /**
     * Shows a screen that presents a list of available products.
     *
     * @param activity   the calling activity
     * @param standalone whether the screen is entered as standalone screen
     *
     * @return the request code
     */
    public static int showProductListScreen(@NonNull final Activity activity, final boolean standalone)
    {
        // the recorded result stays 0 unless the screen was started
        int requestCode = 0;
        RuntimeException unexpectedException = null;
        try {
            RenteroSdk.init(activity);
            // This throw is caught below, recorded with a request code of 0, and rethrown.
            if (!(BackendManager.getActiveBackend().hasProductList())) {
                throw new IllegalArgumentException("Feature ProductList is missing");
            }
            final RenteroIntentBuilder builder = new RenteroIntentBuilder();
            if (standalone) {
                builder.setTabEnterAction(RenteroScreen.SHOW_PRODCUT_LIST_SCREEN);
            }

            activity.startActivityForResult(builder.showProductList().createIntent(activity),
                                            8425);
            // Assigned only after startActivityForResult returns, so a failed start is recorded as
            // 0.
            requestCode = 8425;
            return requestCode;
        }
        catch (RuntimeException ex) {
            unexpectedException = ex;
            throw ex;
        }
        finally {
            InvocationTable repository = RenteroSdk.getRepository();
            if (repository != null) {
                final JsonObject context = InvocationJson.contextJson(activity);
                context.addProperty("standaloneScreen", standalone);
                final JsonObject resultJson = InvocationJson.resultJson(requestCode);
                repository.insert(new Invocation(2, "showProductListScreen", unexpectedException, context, resultJson));
                repository.deleteOldInvocations();
            }
        }
    }

    /**
     * Issues product synchronisation.
     *
     * @param ctx the context
     * @param silentMode the silent mode flag
     * @param completeRefresh the complete refresh flag
     *
     * @return the synchronisation result
     */
    public static boolean syncLibrary(@NonNull final Context ctx, final boolean silentMode,
            final boolean completeRefresh)
    {
        // Unlike syncProducts, this call records no invocation.
        return RenteroSdk.startTicketSync(ctx, silentMode, completeRefresh, false);
    }

    /**
     * Returns the time zone of the backend.
     */
    @NonNull
    public static TimeZone getTimeZone(@NonNull final Context ctx)
    {
        // The SDK must be initialised before the backend is looked up.
        RenteroSdk.init(ctx);
        BackendManager.getActiveBackend();
        return Backend.getTimeZone();
    }

    /**
     * This method is used to check if the given product can be purchased by the user.
     *
     * @param ctx     the context
     * @param product the product
     *
     * @return product can be purchased
     */
    public static boolean purchaseProduct(@NonNull final Context ctx,
            @NonNull final TmsProductSource product)
    {
        boolean result = false;
        // Stays null if init or the TicketProduct constructor throws; the finally block then
        // records only the raw product data.
        TicketProduct ticketProduct = null;
        RuntimeException unexpectedException = null;
        try {
            RenteroSdk.init(ctx);
            ticketProduct = new TicketProduct(product);
            BackendManager.getActiveBackend();
            final ProductMatcher matcher =
                    new ProductMatcher(ctx.getApplicationContext(), ticketProduct);
            result = matcher.hasProduct();
            return result;
        }
        catch (RuntimeException ex) {
            unexpectedException = ex;
            throw ex;
        }
        finally {
            final InvocationTable repository = RenteroSdk.getRepository();
            if (repository != null) {
                final JsonObject context = InvocationJson.contextJson(ctx);
                if (ticketProduct != null) {
                    context.add("libraryProduct", InvocationJson.getGson()
                            .toJsonTree(ticketProduct, TicketProduct.class));
                }
                context.add("productData", InvocationJson.toJsonElement(product));
                // Records the result as a bare JSON boolean rather than a result object.
                repository.insert(new ProductInvocation(1,
                                                        "purchaseableProduct",
                                                        context,
                                                        new JsonPrimitive(result),
                                                        unexpectedException));
                repository.deleteOldInvocations();
            }
        }
    }

    /**
     * This method is used to start product details screen.
     *
     * @param activity   the calling activity
     * @param product    the product
     * @param standalone whether the screen is entered as standalone screen
     *
     * @return the request code
     */
    public static int showProduct(@NonNull final Activity activity,
            @NonNull final TmsProductSource product, final boolean standalone)
    {
        boolean result = false;
        TicketProduct ticketProduct = null;
        RuntimeException unexpectedException = null;
        try {
            RenteroSdk.init(activity);
            ticketProduct = new TicketProduct(product);
            final ProductMatcher matcher =
                    new ProductMatcher(activity.getApplicationContext(), ticketProduct);
            // The match result feeds only the record; the screen opens whether or not the product
            // matched.
            result = matcher.hasProduct();

            final RenteroIntentBuilder builder = new RenteroIntentBuilder();
            if (standalone) {
                builder.setTabEnterAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
            }
            builder.showProduct(ticketProduct);
            final Intent intent = builder.createIntent(activity);
            activity.startActivityForResult(intent, 8425);
            // 8425 is the request code every screen in this class uses, as stated in the class
            // comment.
            return 8425;
        }
        catch (RuntimeException ex) {
            unexpectedException = ex;
            throw ex;
        }
        finally {
            final InvocationTable repository = RenteroSdk.getRepository();
            if (repository != null) {
                final JsonObject context = InvocationJson.contextJson(activity);
                if (ticketProduct != null) {
                    context.add("libraryProduct", InvocationJson.getGson()
                            .toJsonTree(ticketProduct, TicketProduct.class));
                }
                context.add("productData", InvocationJson.toJsonElement(product));
                context.add("standaloneScreen", new JsonPrimitive(standalone));
                final JsonObject resultJson =
                        InvocationJson.successJson(result);
                resultJson.addProperty("result", 0);
                repository.insert(new ProductInvocation(2,
                                                        "showProduct",
                                                        context,
                                                        resultJson,
                                                        unexpectedException));
                repository.deleteOldInvocations();
            }
        }
    }

    /**
     * Starts product details screen with product relation information.
     *
     * @param activity   the calling activity
     * @param product    the product
     * @param standalone whether the screen is entered as standalone screen
     *
     * @return the request code
     */
    public static int showProductRelation(@NonNull final Activity activity,
            @NonNull final TmsReferenceSource product, final boolean standalone)
    {
        // Stays null if the TmsReference constructor throws, so "prodIdent" is then left out of
        // the record.
        TmsReference productIdentifier = null;
        RuntimeException unexpectedException = null;
        try {
            RenteroSdk.init(activity);
            productIdentifier = new TmsReference(product);

            final RenteroIntentBuilder builder = new RenteroIntentBuilder();
            if (standalone) {
                builder.setTabEnterAction(RenteroScreen.SHOW_PRODUCT_SCREEN);
            }
            final Intent intent =
                    builder.showRelationProduct(productIdentifier).createIntent(activity);
            activity.startActivityForResult(intent, 8425);
            return 8425;
        }
        catch (RuntimeException ex) {
            unexpectedException = ex;
            throw ex;
        }
        finally {
            final InvocationTable repository = RenteroSdk.getRepository();
            if (repository != null) {
                final JsonObject context = InvocationJson.contextJson(activity);
                if (productIdentifier != null) {
                    context.add("prodIdent", InvocationJson.getGson()
                            .toJsonTree(productIdentifier, TmsReference.class));
                }
                context.add("relationData", InvocationJson.toJsonElement(product));
                context.add("standaloneScreen", new JsonPrimitive(standalone));
                final JsonObject resultJson =
                        InvocationJson.successJson(true);
                resultJson.addProperty("result", 0);
                repository.insert(new ProductInvocation(2,
                                                        "showProduct",
                                                        context,
                                                        resultJson,
                                                        unexpectedException));
                repository.deleteOldInvocations();
            }
        }
    }

    /**
     * Issues a complete product refresh.
     *
     * @param ctx        the context
     * @param silentMode the silent mode flag
     *
     * @return the synchronisation result
     */
    public static boolean refreshProducts(@NonNull final Context ctx, final boolean silentMode)
    {
        // Equivalent to syncLibrary with completeRefresh set to true. No invocation is recorded.
        return syncLibrary(ctx, silentMode, true);
    }

    /**
     * Build download failed dialog.
     *
     * @param context the context
     * @param ticket  the ticket
     *
     * @return the alert dialog. builder
     */
    @NonNull
    public static AlertDialog.Builder buildDownloadFailedDialog(@NonNull final Context context,
            @NonNull final BaseTicketMeta ticket)
    {
        final String ticketId = ticket.getPurchaseId();

        // The positive button restarts the download for this purchase id. The null listener on the
        // negative button means it only dismisses the dialog.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(context).setTitle(R.string.error_ticket_downlaod_failed_title)
                        .setMessage(R.string.error_ticket_downlaod_failed)
                        .setPositiveButton(R.string.error_ticket_downlaod_failed_button_download,
                                           new DownloadRetryListener(context, ticketId))
                        .setNegativeButton(R.string.error_ticket_downlaod_failed_button_cancel,
                                           null);

        // Returned unbuilt so callers can adjust the dialog before showing it.
        return builder;
    }

    /**
     * Shows a screen that presents ticket list
     *
     * @param activity   the calling activity
     *
     * @return the request code
     */
    public static int showTicketListScreen(@NonNull final Activity activity)
    {
        RenteroSdk.init(activity);
        final Bundle intentBundle = new Bundle();
        // This key must match the one the opened screen reads its action from.
        intentBundle.putSerializable("de.rendavia.mticket.RenteroLibrary.ACTION",
                                     RenteroScreen.SHOW_TICKET_LIST_SCREEN);
        return RenteroSdk.openRentero(activity, intentBundle);
    }

    /**
     * Start ticket list
     */
    public static int showTicketList(@NonNull final Activity activity,
            @NonNull final TicketTab activeTabIndex)
    {
        RenteroSdk.init(activity);
        return RenteroSdk.openRentero(activity,
                                      new RenteroIntentBuilder().showTicketList(activeTabIndex)
                                              .takeBundle());
    }

    /**
     * Start info screen of Rentero.
     */
    public static int showInfoScreen(@NonNull final Activity activity, final boolean standalone)
    {
        // Unlike the other screen starters, this one neither initialises the SDK nor records an
        // invocation.
        final RenteroIntentBuilder builder = new RenteroIntentBuilder();
        if (standalone) {
            builder.setTabEnterAction(RenteroScreen.SHOW_INFO_SCREEN);
        }
        activity.startActivityForResult(builder.showInfo().createIntent(activity),
                                        8425);
        return 8425;
    }

    /*
     * Start dashboard of Rentero. Returns -1 if the dashboard is not available.
     */
    public static int showDashboard(@NonNull final Activity activity)
    {
        RenteroSdk.init(activity);
        // The dashboard is offered only on backends that support debug; otherwise -1 is returned
        // and nothing is started.
        if (BackendManager.getActiveBackend().supportsDebug()) {
            final RenteroIntentBuilder builder = new RenteroIntentBuilder();
            builder.setTabEnterAction(RenteroScreen.SHOW_DASHBOARD);
            activity.startActivityForResult(builder.showDashboard().createIntent(activity),
                                            8425);
            return 8425;
        }
        return -1;
    }

    /*
     * Start dashboard if available. Otherwise show the ticket list screen.
     */
    public static int showDashboardOrTicketList(@NonNull final Activity activity)
    {
        RenteroSdk.init(activity);
        new RenteroIntentBuilder();
        // Uses the same check as showDashboard, so that method does not return -1 on this path.
        if (BackendManager.getActiveBackend().supportsDebug()) {
            return showDashboard(activity);
        }
        else {
            return showTicketListScreen(activity);
        }
    }

    /**
     * Sets the specified {@link NavigationDrawerProvider} to be used for the Rentero Navigation Drawer.
     *
     * @param screenHandler the navigation drawer provider
     */
    public static void setScreenHandler(final NavigationDrawerProvider screenHandler)
    {
        RenteroLibrary.screenHandler = screenHandler;
    }

    /**
     * Returns the set {@link NavigationDrawerProvider} to be used for the Rentero Navigation Drawer.
     *
     * @return the navigation drawer provider
     */
    public static NavigationDrawerProvider getScreenHandler()
    {
        return screenHandler;
    }

    /**
     * Returns the set {@link TabBarHandler}.
     *
     * @return the tab bar handler
     */
    public static TabBarHandler getSessionInfo()
    {
        return sessionInfo;
    }

    /**
     * This method is used to register the backend before using RenteRo.
     * The backend for the given key is saved as the active backend.
     *
     * @param context    the context
     * @param backendKey the backend key
     */
    public static void registerBackend(@NonNull final Context context, String backendKey)
    {
        // An unknown key throws before anything is saved, so the active backend stays unchanged.
        if (!BackendManager.isRegistered(backendKey)) {
            throw new IllegalArgumentException("Invalid backendKey " + backendKey);
        }
        // The application context is passed so the caller's activity context is not handed on.
        BackendManager.saveActiveBackend(context.getApplicationContext(),
                                         BackendManager.getBackend(backendKey));
    }

    /**
     * This method is used to configure a registered backend.
     *
     * @param context          the context
     * @param backendKey       the backend key
     * @param environment      the value set as name
     * @param countryInfixCode the value set as display name
     */
    public static boolean configureBackend(@NonNull final Context context, String backendKey,
            @NonNull final String environment, final String countryInfixCode)
    {
        // Changes the registered backend object in place. This does not make it the active
        // backend.
        final Backend backend = BackendManager.getBackend(backendKey);
        if (backend == null) {
            throw new IllegalArgumentException("no such backend: " + backendKey);
        }
        // The environment becomes the backend name and the country infix code its display name.
        // The method either returns true or throws.
        backend.setName(environment);
        backend.setDisplayName(countryInfixCode);
        return true;
    }

    /**
     * This method is used to send back an intent (location result) to RenteRo.
     *
     * @param activity       the activity
     * @param intentServerId the location
     */
    public static void setLocationResult(final Activity activity,
            @NonNull final TmsSource intentServerId)
    {
        final Intent intent = new Intent();
        intent.putExtra("de.rendavia.mticket.RenteroLibrary.LOCATION",
                        new TmsInfo(intentServerId));
        // Android delivers this result to RenteRo only when the activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * This method is used to react to the result intent sent to the calling package from RenteRo.
     *
     * @param callingPackage the calling package
     * @param data           the intent
     */
    public static void handleIntentResult(@NonNull final String callingPackage, final Intent data)
    {
        // Only the calling package is used; the result intent is ignored.
        RenteroSdk.rejectDisabledBackend(callingPackage);
    }

    /**
     * This method is used to register a tracker for tracking events from RenteRo.
     *
     * @param context               the context
     * @param callingPackage        the calling package
     * @param externalCustomTracker the tracker
     */
    public static void setTrackingListener(@NonNull final Context context,
            @NonNull final String callingPackage, ExternalCustomTracker externalCustomTracker)
    {
        // The tracker is registered against the given calling package.
        RenteroSdk.registerBackendCallback(context, callingPackage, externalCustomTracker);

    }
}
