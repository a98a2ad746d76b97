/*
 * Downloads the server manifest and mirrors its content into local tables and preferences, then
 * refreshes messages, the product catalog and product presets whenever the stored hash for each
 * differs from the manifest's. The static start method decides whether a run is due and launches
 * the service, and handleIntent does the work in a fixed order. The manifest must be stored first
 * because every later step reads its hashes, and the base class records the last-sync uptime only
 * after every earlier step has finished. The static sIntent is shared by start, stop and
 * onDestroy.
 */
package de.rendavia.mticket.services.sync.manifest;

import de.rendavia.mticket.model.log.LogLevel;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.NotificationChannelHelper;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.CartLine;
import de.rendavia.mticket.model.cart.Category;
import de.rendavia.mticket.model.cart.CategoryProductRelation;
import de.rendavia.mticket.model.log.GelfLog;
import de.rendavia.mticket.model.ticket2.Htaccess;
import de.rendavia.mticket.model.ticket2.HtaccessPort;
import de.rendavia.mticket.model.ticket2.ShopMessageList;
import de.rendavia.mticket.model.ticket2.Semester;
import de.rendavia.mticket.model.ticket2.ServerConfig;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.productdb.CategoryDao;
import de.rendavia.mticket.productdb.CategoryProductRelationDao;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.productdb.ProductPresetDao;
import de.rendavia.mticket.servers.ServerTable;
import de.rendavia.mticket.p.store.HolidayDao;
import de.rendavia.mticket.p.store.HtaccessDao;
import de.rendavia.mticket.p.store.MessageDao;
import de.rendavia.mticket.p.store.MessageHistoryDao;
import de.rendavia.mticket.p.store.SemesterDao;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.catalog.CatalogListRequest;
import de.rendavia.mticket.request.catalog.CatalogProductsRequest;
import de.rendavia.mticket.request.catalog.ManifestFallbackRequest;
import de.rendavia.mticket.request.catalog.ManifestRequest;
import de.rendavia.mticket.request.catalog.MessagesFallbackRequest;
import de.rendavia.mticket.request.catalog.ProductsFallbackRequest;
import de.rendavia.mticket.services.resources.ResourceService;
import de.rendavia.mticket.services.sync.SyncService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Synchronize MTicket data like message, product catalogs with available
 * categories and semesterlists
 */
public class ManifestSyncService extends SyncService<BaseHttpRequest<ServerConfig>> {

    /**
     * Serves as both the service name handed to the base class and the log tag.
     */
    public static final String TAG = "ManifestSyncService";

    /**
     * Holds the intent of the most recent launch so that stop can address the service. It is set
     * only in start and cleared in onDestroy.
     */
    private static Intent sIntent;

    /**
     * 1000 * 60 * 20 = 1,200,000 ms. A run that is not forced is skipped while the last manifest
     * sync is younger than this.
     */
    public static final long CACHE_TIME_MS = 1000 * 60 * 20; // 20 minutes

    private static final int ID_NONE = -1;

    /**
     * Sent to the receiver once messages are saved and the new messages hash is stored.
     */
    public static final int RESULT_MESSAGE_DOWNLOAD_SUCCESSFUL = 20;

    /**
     * Sent when any of the caught exceptions ends the message download. The stored hash is left
     * unchanged, so the next run tries again.
     */
    public static final int RESULT_MESSAGE_DOWNLOAD_FAILED = 21;

    /**
     * Sent when the manifest's messages hash equals the stored one, ignoring case.
     */
    public static final int RESULT_MESSAGE_DOWNLOAD_NO_CHANGES = 22;

    private static final String FORCE_COMPLETE_REFRESH = "force_complete_refresh";

    private static final String APP_LANGUAGE = "app_language";

    /**
     * Returns true only when a service launch was requested here. It returns false when no run is
     * due or when one is already running.
     */
    public static boolean start(Context context, ResultReceiver receiver,
                                boolean forceCompleteRefresh, String appLanguage) {

        // Because || short-circuits, the later SyncState calls are not made once an earlier
        // condition is true. A forced refresh therefore skips all three.
        boolean createIntent = forceCompleteRefresh
                || SyncState.updateRenteroInstance(context)
                || SyncState.updateCustomerLanguage(context, appLanguage)
                || SyncState.updateRenteroVersion(context);
        if (!createIntent) {
            long now = SystemClock.uptimeMillis();
            long lastSyncTime = SyncState.getLastManifestSync(context);
            // The stored time is compared against uptimeMillis. A stored value above now (uptime
            // starts again at boot) forces a run. Example: last 1,000,000 and now 2,000,000 gives
            // 2,000,000 > 2,200,000, which is false, so no run. At now 2,300,000 a run starts.
            createIntent = (lastSyncTime > now)
                    || (now > lastSyncTime + CACHE_TIME_MS);
        }

        // The isRunning guard keeps a second launch from overwriting sIntent while a run is in
        // progress.
        if (createIntent && !isRunning(context)) {
            sIntent = new Intent(context, ManifestSyncService.class);
            sIntent.putExtra("result_receiver", receiver);
            sIntent.putExtra(FORCE_COMPLETE_REFRESH, forceCompleteRefresh);
            sIntent.putExtra(APP_LANGUAGE, appLanguage);

            // From Android O on, a background caller has to use startForegroundService. The check
            // looks at whether the caller's own class runs in the foreground, not this service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !isServiceRunningInForeground(context, context.getClass())) {
                context.startForegroundService(sIntent);
            } else {
                context.startService(sIntent);
            }
            return true;
        }

        return false;
    }

    /**
     * @param context
     *            A context to test against
     * @return True if the service is currently running, false otherwise.
     */
    public static boolean isRunning(Context context) {
        // Checks by fully qualified class name, so the result does not depend on sIntent.
        return isRunning(context, ManifestSyncService.class.getName());
    }

    public static void stop(Context context) {
        // Does nothing when no launch is recorded in this process or the service has already been
        // destroyed.
        if (sIntent != null) {
            context.stopService(sIntent);
        }
    }

    public ManifestSyncService() {
        // Ties the base class's last-sync timestamp to LAST_MANIFEST_SYNC, so getLastSyncDate and
        // isFirstSync refer to manifest syncs.
        super(TAG, MobileShopPrefKey.LAST_MANIFEST_SYNC);
    }

    @Override
    protected String getServiceName() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, a service started with startForegroundService has to call
            // startForeground soon after starting. Doing it in onCreate covers every launch path.
            startForeground(2222, buildForegroundNotification());
        }
    }

    private Notification buildForegroundNotification() {
        Notification notification;

        NotificationCompat.Builder b;
        // On O and later, notifications need a channel id, so the builder that takes one is used
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this));
        } else {
            b = new NotificationCompat.Builder(this);
        }

        b.setOngoing(true)
                .setContentTitle(getString(R.string.notification_download_resources_title))
                .setContentText(getString(R.string.notification_download_resources_message))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.notification_download_resources_title));

        notification = b.build();
        return notification;
    }

    @Override
    protected void handleIntent(Intent intent) throws MessageException, HttpStatusException, ValidationException, IOException {
        long startTime = System.currentTimeMillis();

        // update customer selected language
        String customerLocale = intent.getStringExtra(APP_LANGUAGE);
        // Stores the language from the launch extra before any request object is created.
        SyncState.onCustomerLocaleChanged(getApplicationContext(), customerLocale);

        // Read once here and passed to the resource service at the end, so that step uses the
        // backend that was active when the run began.
        Backend activeBackend = BackendManager.getActiveBackend();
        // initialize restClient for synchronouse call
        if (MobileShopSession.isLoggedIn(getApplicationContext()) && MobileShopSession.hasCredentials(this)) {
            mSyncRequest = new ManifestRequest(getApplicationContext());
        } else {
            mSyncRequest = new ManifestFallbackRequest(getApplicationContext());
        }

        /* 1 - Download Manifest */
        // call synchronously
        ServerConfig serverConfig = mSyncRequest.execute();
        // The base doInCaseofException reads mSyncRequest to attach the last HTTP status. If
        // execute throws, the field is still set and the status is attached. Clearing it here
        // keeps later failures, such as the product download, from reporting the manifest
        // response.
        mSyncRequest = null;
        if (serverConfig == null) {
            LogCat.e(TAG, "Returned " + ServerConfig.class.getSimpleName()
                    + " object is null");
            // Returning here skips super.handleIntent, so the last-sync timestamp is not updated
            // and the next start call sees the sync as due.
            return;
        }

        // Replaces semesters, holidays and servers on every successful manifest, and htaccess
        // entries whenever the manifest carries them, before any hash comparison.
        storeManifest(serverConfig);

        // messages changed: download and store them
        if (serverConfig.getMessagesHash() != null) {
            // The empty default means the first run with a non-null hash always downloads
            // messages.
            String prevManifestHash = MobileShopPrefs.getString(this, MobileShopPrefKey.MESSAGES_HASH, "");
            if (!prevManifestHash.equalsIgnoreCase(serverConfig.getMessagesHash())) {
                downloadAndStoreMessages(intent, serverConfig.getMessagesHash());
            } else {
                sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_NO_CHANGES, getServiceResultBundle());
            }
        } else {
            // A manifest without a messages hash empties the message table. No message result code
            // is sent to the receiver in this branch.
            MessageDao messageManager = new MessageDao(this, DatabaseProvider.getInstance(this));
            messageManager.clear();
        }

        // initialize catalog
        ProductDao catalogIndexManager = new ProductDao(getApplicationContext(),
                mDatabaseProvider);

        // The force flag from start downloads the catalog even when the product hash is unchanged.
        boolean catalogFreshnessForced = intent.getBooleanExtra(FORCE_COMPLETE_REFRESH, false);
        if (catalogFreshnessForced || isProductUpdateRequired(serverConfig.getProductHash())) {
            // Exceptions from the catalog request propagate and abort the rest of this run,
            // including presets, resources and the timestamp update.
            downloadProducts(catalogIndexManager, serverConfig.getProductHash());
        }
        // always check this
        FavoriteDao favDao = new FavoriteDao(getApplicationContext(), mDatabaseProvider);
        // Runs after any catalog replacement, and also when the catalog was not downloaded.
        favDao.deleteInvisibleFavorites();

        if (DatabaseProvider.hasDatabaseStructureChanged()) {
            catalogIndexManager.count();
        }

        // Failures inside downloadProductPresets are caught and leave the stored presets hash
        // unchanged, so an unchanged manifest still triggers a retry on the next run.
        if (isProductPresetdUpdateRequired(serverConfig.getProductPresetsHash())) {
            downloadProductPresets(serverConfig.getProductPresetsHash());
        }

        startResourceService(getApplicationContext(), activeBackend, serverConfig);

        String apiVersion = Backend.getApiVersion();
        // A missing stored version reads as null, so the first run always stores the version along
        // with the server time.
        if (!apiVersion.equals(MobileShopPrefs.getString(this, MobileShopPrefKey.RENTERO_VERSION, null))) {
            MobileShopPrefs.putString(this, MobileShopPrefKey.RENTERO_VERSION, Backend.getApiVersion());
            MobileShopPrefs.putLong(this, MobileShopPrefKey.RENTERO_VERSION_DATE, SyncState.getServerTimeMillis());
        }

        // Records SystemClock.uptimeMillis under LAST_MANIFEST_SYNC. This is reached only when
        // every step above completed without throwing.
        super.handleIntent(intent);
    }

    private void storeManifest(ServerConfig serverConfig) {
        SemesterDao semesterManager = new SemesterDao(this, mDatabaseProvider);
        // The semester table is cleared even when the manifest has no semesters, which leaves it
        // empty.
        semesterManager.clear();
        if (serverConfig.getSemester() != null) {
            for (Map.Entry<Integer, List<Semester>> entry : serverConfig.getSemester().entrySet()) {
                for (Semester semester : entry.getValue()) {
                    // The map key becomes the type of every semester in its list. Example: key 2
                    // mapped to two semesters saves both with type 2.
                    semester.setSemesterType(entry.getKey());
                }

                semesterManager.saveAll(entry.getValue());
            }

        }
        /* 2 - Holidays */
        HolidayDao holidayManager = new HolidayDao(this, mDatabaseProvider);
        // Holidays are cleared and rewritten on every stored manifest, with no null check.
        holidayManager.clear();
        holidayManager.saveAll(serverConfig.getHolidays());

        /* 3 - Authorization */
        if (serverConfig.getHtaccessStorage() != null) {
            // The size * 2 is only an initial capacity. The list grows when a Htaccess yields more
            // protocol entries.
            List<HtaccessPort> saveableHtaccesses = new ArrayList<>(serverConfig.getHtaccessStorage().size() * 2);
            for (Htaccess htaccess : serverConfig.getHtaccessStorage()) {
                List<HtaccessPort> htaccessList = htaccess.getProtocolEntries();
                saveableHtaccesses.addAll(htaccessList);
            }
            HtaccessDao htaccessManager = new HtaccessDao(this, mDatabaseProvider);
            // Old entries are replaced only when the manifest carries htaccess storage. Otherwise
            // the previous entries stay in place.
            htaccessManager.clear();
            htaccessManager.saveAll(saveableHtaccesses);

        }
        new ServerTable(this, mDatabaseProvider).replaceList(
                serverConfig.getRenteroConnectServers());
        // 3.1 - Set the anonymous type for this api version
        BackendManager.getActiveBackend();
        String anonymousType = serverConfig.getAnonymousType();
        // A manifest without an anonymous type keeps the previously stored value.
        if (anonymousType != null) {
            MobileShopPrefs.putString(getApplicationContext(), MobileShopPrefKey.ANONYMOUS_TYPE, serverConfig.getAnonymousType());
        }

    }

    /**
     * Hands the manifest's resource hash and the backend name to ResourceService. It uses the same
     * foreground rule as start.
     */
    private void startResourceService(Context context, Backend activeBackend, ServerConfig serverConfig) {
        Intent intent = new Intent(ManifestSyncService.this, ResourceService.class);
        intent.setAction(ResourceService.ACTION_UPDATE);
        intent.putExtra(ResourceService.EXTRA_HASH, serverConfig.getResources());
        intent.putExtra(ResourceService.EXTRA_BACKEND, activeBackend.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isServiceRunningInForeground(context, context.getClass())) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void downloadProducts(final ProductDao catalogIndexManager,
                                  final String productHash) throws MessageException,
            HttpStatusException, ValidationException, IOException {
        BaseHttpRequest<List<BaseProduct>> catalogRestClient;
        // The catalog request is used only when the session is logged in and both credential
        // checks pass. Otherwise the products fallback is used.
        if (MobileShopSession.isLoggedIn(this)
                && MobileShopSession.hasStoredCredentials(this)
                && MobileShopSession.hasCredentials(this)) {
            catalogRestClient = new CatalogListRequest(getApplicationContext());
        } else {
            catalogRestClient = new ProductsFallbackRequest(getApplicationContext());
        }

        long time = SystemClock.elapsedRealtime();

        List<BaseProduct> products = catalogRestClient.execute();
        catalogRestClient.getLastResponse().getStatus().getStatusCode();

        time = SystemClock.elapsedRealtime() - time;

        storeProducts(catalogIndexManager, products, productHash);

        time = SystemClock.elapsedRealtime() - time;
    }

    private void storeProducts(final ProductDao catalogIndexManager,
                               final List<BaseProduct> products, final String productHash) {
        // A null list leaves the tables and the stored product hash untouched. Since the hash
        // still differs, the next run downloads again.
        if (products == null) {
            LogCat.w(TAG, "storeProducts: products=" + products);
            return;
        }

        // find categories
        SparseArray<Category> uniqueCategories = new SparseArray<>();
        List<CategoryProductRelation> uniqueRelations = new ArrayList<>();
        int maxDepth = -1;

        BaseProduct referenceProduct = null;
        // After the first inconsistency, checking stops, so a run logs at most one warning. The
        // data is still stored either way.
        boolean categoryTreeInvalid = false;

        for (BaseProduct product : products) {
            // Invisible products add no categories or relations, but they are still saved with the
            // whole list below.
            if (product.isVisible()) {

                CartItem cartItem = product.getItem();
                final List<Category> categoryPath = product.getCategoriesPath();

                // A path of two categories gives level 1, one category gives 0, and an empty path
                // gives -1.
                int level = categoryPath.size() - 1;

                if (!categoryTreeInvalid) {
                    // Paths longer than two categories (level 2 or more) are reported.
                    if (level > 1) {
                        // level of hierarchy exceeded
                        categoryTreeInvalid = true;
                        String message = "product=" + cartItem.getLabel() + " \""
                                + product.getTicketName() + "\" (depth="
                                + categoryPath.size() + ")";
                        saveLogMessage(LogLevel.LEVEL_WARNING,
                                "Category path too deep", message);
                    } else if (maxDepth == -1) {
                        // this product sets the referenced path lengths
                        referenceProduct = product;
                        maxDepth = level;
                    } else if (level >= 0 && level != maxDepth) {
                        categoryTreeInvalid = true;
                        String message = "product=" + referenceProduct + " \""
                                + referenceProduct.getTicketName() + "\" (depth="
                                + referenceProduct.getCategoriesPath().size()
                                + ") and product=" + cartItem.getLabel() + " \""
                                + product.getTicketName() + "\" (depth="
                                + categoryPath.size() + ")";

                        saveLogMessage(LogLevel.LEVEL_WARNING,
                                "Inconsistent category path depth", message);
                    }
                }

                int depth = 0;
                Category previousCategory = null;
                for (Category category : categoryPath) {
                    // The level counts down and the depth counts up along the path. Example: path
                    // [A, B] gives A level 1 and depth 0, then B level 0 and depth 1.
                    category.setMtCategoryLevel(level);
                    category.setMtDepth(depth);

                    if (!categoryTreeInvalid) {
                        Category existing = uniqueCategories.get(category.getCategoryId());
                        // The same category id appearing at a different position from the root is
                        // reported once.
                        if (existing != null && existing.getMtDepth() != category.getMtDepth()) {
                            categoryTreeInvalid = true;
                            String message = "category id=" + category.getCategoryId()
                                    + " \"" + category.getCategoryName() + "\" (level="
                                    + category.getMtDepth() + ") on product="
                                    + cartItem.getLabel() + " \""
                                    + product.getTicketName()
                                    + "\" was previously at level "
                                    + existing.getMtDepth();

                            saveLogMessage(LogLevel.LEVEL_WARNING,
                                    "Inconsistent category level", message);
                        }
                    }

                    uniqueCategories.put(category.getCategoryId(), category);

                    // mark parent category relations
                    if (previousCategory != null) {
                        // The parent's status is set to the id of the child that follows it in
                        // this path.
                        previousCategory.setStatus(category.getCategoryId());
                    }

                    // One relation is added per category on the path, so the [A, B] example yields
                    // relations to A at level 1 and to B at level 0.
                    CategoryProductRelation relation = new CategoryProductRelation(
                            cartItem, category.getCategoryId());
                    relation.setRelationLevel(level);
                    uniqueRelations.add(relation);

                    previousCategory = category;

                    level--;
                    depth++;
                }
            }
        }

        List<Category> uniqueCategoriesList = new ArrayList<>(
                uniqueCategories.size());
        int untrackedCategories = uniqueCategories.size();
        // SparseArray keeps its keys sorted, so categories are listed in ascending id order.
        for (int i = 0; i < untrackedCategories; i++) {
            uniqueCategoriesList.add(uniqueCategories.valueAt(i));
        }

        SQLiteDatabase db = mDatabaseProvider.getWritableDatabase();
        CategoryDao categoryManager = new CategoryDao(getApplicationContext(),
                mDatabaseProvider);

        CategoryProductRelationDao categoryProductRelationManager = new CategoryProductRelationDao(
                getApplicationContext(), mDatabaseProvider);
        // If any clear or save throws before setTransactionSuccessful, endTransaction rolls back
        // the clears and inserts made in this transaction.
        db.beginTransaction();
        try {

            // store products
            catalogIndexManager.clear();
            categoryManager.clear();
            categoryProductRelationManager.clear();

            // insert whole catalogIndex
            catalogIndexManager.saveAll(products);

            // store categories
            categoryManager.saveAll(uniqueCategoriesList);

            // update CategoryProductRelations
            categoryProductRelationManager.saveAll(uniqueRelations);

            db.setTransactionSuccessful();
        } finally {

            db.endTransaction();
        }
        // Written only after the transaction ends without an exception, so a failed store leaves
        // the old hash and forces a retry.
        MobileShopPrefs.putString(getApplicationContext(), MobileShopPrefKey.PRODUCT_HASH, productHash);
    }

    private void saveLogMessage(LogLevel logLevel, String message, String moreInfo) {
        // Always written to LogCat at warning level, whatever logLevel is passed. The level
        // applies only to the stored GelfLog.
        LogCat.w(TAG, message + ": " + moreInfo);

        GelfLog gelfLog = new GelfLog(logLevel, message, getApplicationContext());
        gelfLog.setDetails(moreInfo);

        LogMessageDao messageManager = new LogMessageDao(this, DatabaseProvider.getInstance(this));
        messageManager.insert(gelfLog);
    }

    private boolean isProductUpdateRequired(String productHash) {
        String prevProductHash = MobileShopPrefs.getString(getApplicationContext(), MobileShopPrefKey.PRODUCT_HASH, "");
        // The empty default makes the first run differ. A null productHash also differs from "",
        // so a manifest without one triggers a download on every run.
        return !prevProductHash.equals(productHash);
    }

    private boolean isProductPresetdUpdateRequired(String productPresetHash) {
        // Follows the same rule as the product hash: a null or new presets hash means a download.
        String prevProductPresetHash = MobileShopPrefs.getString(getApplicationContext(), MobileShopPrefKey.PRODUCT_PRESETS_HASH, "");
        return !prevProductPresetHash.equals(productPresetHash);
    }

    private void downloadProductPresets(final String productPresetHash) {
        CatalogProductsRequest productPresetReq = new CatalogProductsRequest(getApplicationContext());
        try {
            Map<String, de.rendavia.mticket.model.checkout2.CartItem> productPresets = productPresetReq.execute();
            List<CartLine> lines = new ArrayList<CartLine>();
            // Each map key becomes the line's identifier and each value becomes its product.
            for (Map.Entry<String, de.rendavia.mticket.model.checkout2.CartItem> entry : productPresets.entrySet()) {
                CartLine line = new CartLine();
                line.setIdentifier(entry.getKey());
                line.setCartProduct(entry.getValue());
                lines.add(line);
            }

            ProductPresetDao productPresetManager = new ProductPresetDao(getApplicationContext(),
                    DatabaseProvider.getInstance(getApplication()));
            productPresetManager.clear();
            productPresetManager.saveAll(lines);

            // The hash is stored only after the presets are saved, so any caught exception leaves
            // it unchanged for a retry.
            MobileShopPrefs.putString(getApplicationContext(), MobileShopPrefKey.PRODUCT_PRESETS_HASH, productPresetHash);
        } catch (HttpStatusException e) {
            LogCat.stackTrace(TAG, e);
        } catch (UnsupportedEncodingException e) {
            LogCat.stackTrace(TAG, e);
        } catch (ValidationException e) {
            LogCat.stackTrace(TAG, e);
        } catch (IOException e) {
            LogCat.stackTrace(TAG, e);
        } catch (MessageException e) {
            LogCat.stackTrace(TAG, e);
        }
    }

    private void downloadAndStoreMessages(Intent intent, final String md5) {
        BaseHttpRequest<ShopMessageList> restClient = new MessagesFallbackRequest(
                this);
        try {
            MessageDao messageManager = new MessageDao(this, DatabaseProvider.getInstance(this));
            // Messages are cleared before the request. A failed download therefore leaves the
            // table empty until a later run succeeds.
            messageManager.clear();
            ShopMessageList messageList = restClient.execute();
            // A null list still stores the hash and reports success, leaving no messages saved.
            if (messageList != null) {
                messageManager.saveAll(messageList.getMessages());
            }

            MessageHistoryDao messageHistoryDao = new MessageHistoryDao(this, DatabaseProvider.getInstance(this));
            // Runs after the new messages are saved.
            messageHistoryDao.deleteOrphans();

            MobileShopPrefs.putString(this, MobileShopPrefKey.MESSAGES_HASH, md5);
            sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_SUCCESSFUL,
                    getServiceResultBundle());
        } catch (HttpStatusException e) {
            LogCat.stackTrace(TAG, e);
            sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_FAILED,
                    getServiceResultBundle());
        } catch (ValidationException e) {
            LogCat.stackTrace(TAG, e);
            sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_FAILED,
                    getServiceResultBundle());
        } catch (IOException e) {
            LogCat.stackTrace(TAG, e);
            sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_FAILED,
                    getServiceResultBundle());
        } catch (MessageException e) {
            LogCat.stackTrace(TAG, e);
            sendResult(getReceiver(intent), RESULT_MESSAGE_DOWNLOAD_FAILED,
                    getServiceResultBundle());
        }
    }

    @Override
    public void onDestroy() {
        // After this, stop does nothing until start launches the service again.
        sIntent = null;
        super.onDestroy();
    }

    @Override
    protected void sendSuccessResult(Intent intent) {
        // Uses result code 1, which is separate from the message result codes 20 to 22 that can
        // also reach the same receiver.
        sendResult(getReceiver(intent), 1, getServiceResultBundle());
    }
}
