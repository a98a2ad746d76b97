/*
 * Owns the single SQLiteOpenHelper for the app database. getInstance builds it once from the
 * application context. onCreate builds every table and trigger at schema version 41. onUpgrade
 * runs a fall-through switch that applies each version's migration in order, from the stored
 * version up to the current one. Migration steps share two static fields: the stored context, used
 * to clear MobileShopPrefs keys, and the change flag that hasDatabaseStructureChanged reports.
 * Most steps read the live schema with getTableColumns before adding a column, because an earlier
 * step or onCreate may already have built the table in its newest shape. A downgrade, or a stored
 * version with no switch case, drops every user table and rebuilds the schema empty.
 */
package de.rendavia.mticket.database;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.json.DateSerializer;
import de.rendavia.mticket.model.cart.IntIdentifier;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.messagelog.LogMessageColumn;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.productdb.FavoriteColumn;
import de.rendavia.mticket.productdb.FavoriteDao;
import de.rendavia.mticket.productdb.PersonalTopSellerColumn;
import de.rendavia.mticket.productdb.PersonalTopSellerDao;
import de.rendavia.mticket.productdb.PresetColumn;
import de.rendavia.mticket.productdb.ProductColumn;
import de.rendavia.mticket.p.store.HolidayColumn;
import de.rendavia.mticket.p.store.HtaccessColumn;
import de.rendavia.mticket.p.store.HtaccessDao;
import de.rendavia.mticket.p.store.MessageColumn;
import de.rendavia.mticket.p.store.MessageHistoryColumn;
import de.rendavia.mticket.p.store.SemesterColumn;
import de.rendavia.mticket.ticketmeta.TemplateColumn;
import de.rendavia.mticket.ticketmeta.TicketColumn;
import de.rendavia.mticket.ticketmeta.TicketCursorMapper;
import de.rendavia.mticket.ticketmeta.TicketMetaColumn;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Singleton SQLite helper that creates the app's tables and migrates them between schema versions.
 */
public class DatabaseProvider extends SQLiteOpenHelper
{
    /**
     * File name handed to SQLiteOpenHelper. The same name is opened on every call, since the
     * helper is a singleton.
     */
    private static final String DATABASE_NAME = "mTicket.db";

    /**
     * Compared with the version stored in the file: a higher stored value leads to onDowngrade and
     * a lower one to onUpgrade. Raising this to 42 needs a new case 41 placed before the break in
     * onUpgrade's switch. Without it, a stored version of 41 matches no case, lands in default and
     * has all its data wiped.
     */
    private static final int DATABASE_VERSION = 41;

    /**
     * Name of the legacy layout table. upgradeBlocksIntoProductColumn uses it to build the names
     * of the triggers and the table it drops.
     */
    private static final String TABLE_NAME_BLOCK = "layout_block";

    /**
     * Name of the second legacy layout table. It is also used only by
     * upgradeBlocksIntoProductColumn, to build trigger and table names.
     */
    private static final String TABLE_NAME_FIELD = "layout_field";

    private static final String TAG = "DatabaseProvider";

    /**
     * Set by onUpgrade and onDowngrade and never cleared in this class, so it stays true for the
     * rest of the process once a migration has run. SQLiteOpenHelper checks the version only when
     * a connection is first opened, so the flag stays false until the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private static boolean sDatabaseChanged;

    /**
     * Built on the first getInstance call and kept for the process. getInstance is synchronized on
     * the class, so threads racing on that first call still get one shared instance.
     */
    private static DatabaseProvider sInstance;

    /**
     * Application context kept for the static migration helpers, which need it for
     * MobileShopPrefs.remove. It is set once, in the same block that creates sInstance, so it is
     * non-null whenever onUpgrade runs.
     */
    private static WeakReference<Context> sContext;

    /**
     * Private, so the only way to get a helper is getInstance. The null cursor factory selects the
     * platform's default cursors.
     */
    private DatabaseProvider(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static final int ID_NONE = -1;

    public synchronized static DatabaseProvider getInstance(Context context)
    {
        // Only the first call uses its context argument. Every later call returns the instance
        // built from the first caller's application context.
        if (sInstance == null) {
            // Only the application context is stored. Passing an Activity here therefore does not
            // keep that Activity reachable through this static field.
            sContext = new WeakReference<>(context.getApplicationContext());
            sInstance = new DatabaseProvider(sContext.get());
        }
        return sInstance;
    }

    /**
     * Enables foreign key constraints on writable databases (via PRAGMA below SDK version 16).
     */
    @SuppressLint("NewApi")
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);

        db.needUpgrade(DATABASE_VERSION);
        // Constraints are switched on only for writable connections. A read-only connection keeps
        // SQLite's default, which has foreign keys off.
        if (!db.isReadOnly()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                db.execSQL("PRAGMA foreign_keys=ON;");
            } else {
                // On newer releases onOpen runs after onConfigure and after any create, upgrade or
                // downgrade. This call therefore turns constraints back on after onConfigure
                // disabled them for a stored version above 41.
                db.setForeignKeyConstraintsEnabled(true);
            }
        }
    }

    /**
     * Enables foreign key constraints, unless the stored schema is newer than this version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        super.onConfigure(db);

        // A stored version above 41 means onDowngrade will drop and recreate every table during
        // this open. With constraints off, the implicit row deletion that DROP TABLE performs
        // cannot fail on references between tables. Example: stored 42, code 41, so constraints
        // are disabled here, onDowngrade rebuilds the schema, and onOpen enables constraints
        // again.
        if (db.getVersion() > DATABASE_VERSION) {
            db.setForeignKeyConstraintsEnabled(false);
        } else {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Runs only for a file with no stored version, and is reused after dropAllTables, so its table
     * set has to match what the upgrade chain produces. Parents come before children: product and
     * category precede category_product_relation, and ticket precedes ticket_meta, whose composite
     * foreign key points at it. ticket_template is not created here; upgraded databases lose it in
     * case 20.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTableSemester(db);
        createTableHoliday(db);
        createTableCategory(db);
        createTableProduct(db);
        createTableFavorite(db);
        createTableCategoryProductRelation(db);
        createTableTicket(db);
        createTableTicketMeta(db);
        createTableHtaccessStorage(db);
        createTableLogMessages(db);
        createTableResource(db);
        createTableLocation(db);
        createTableResourceHash(db);
        createTableInvocation(db);
        createTableTicketUser(db);
        createTableProductPresets(db);
        createTableCredit(db);
        createTableTConnectServers(db);
        createTableWidget(db);
        createTableAppWidgetItem(db);
        createTablePersonalTopSeller(db);
        createTableMessage(db);
        createTableMessageHistory(db);
    }

    /**
     * Both open methods and close lock on this helper. An open, and any onCreate or onUpgrade it
     * triggers, therefore never overlaps another open on the same instance.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase()
    {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase()
    {
        return super.getWritableDatabase();
    }

    /**
     * Left empty, so a caller's close() leaves the shared connection open for every other user of
     * the singleton.
     */
    @Override
    public synchronized void close()
    {
    }

    @SuppressWarnings("fallthrough")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Set before either branch, so upgrades and downgrades are both reported as a structural
        // change.
        sDatabaseChanged = true;

        if (oldVersion > newVersion){//this is a downgrade
            onDowngrade(db, oldVersion, newVersion);
            return;
        }

        // Runs ahead of the switch for every stored version up to 17, including versions below 4
        // that the switch then wipes in default. The method returns at once when favorite has no
        // old link to product.product_id, so a later call on an already rebuilt table does
        // nothing.
        if (oldVersion <= 17) {
            upgradeTableFavoritesRemoveForeignKey(db);
        }

        // No case ends in break except the last. Control enters at the stored version and falls
        // through every later case in order. Example: stored 38 adds the ticket_meta device
        // identifier column, then the product master type column, then runs the product identifier
        // rebuild. A stored version below 4 matches no case and goes to default.
        switch (oldVersion) {
            case 4:
                upgradeTableFavoriteAddColumnSummary(db);
                // Drops product and recreates it at the current full schema, empty. Every later
                // step that adds a product column therefore checks for the column before adding
                // it.
                upgradeTableProductRemoveZoneFieldsAddAnoymous(db);
            case 5:
                upgradeTableProductRemoveFavoriteTrigger(db);
            case 6:
                upgradeTableTicketAddAztecContentAndParameters(db);
            case 7:
                upgradeTableFavoritesAddColumnOrder(db);
            case 8:
                upgradeTableProductAddIsUnsaleableAndValidityHint(db);
                // htaccess_storage and log_messages first appear here, already in their current
                // layout. The later log_messages steps check for their columns for that reason.
                createTableHtaccessStorage(db);
                createTableLogMessages(db);
                upgradeTableTicketAddDisplayAndTemplateEnd(db);
            case 9:
                upgradeTableLogMessagesAddErrorcountAndRetryDate(db);
            case 10:
                upgradeTableFavoritesAddBackendKey(db);
                // Backend key columns added here are read by name in case 14's ticket split and
                // favorite rebuild, so this step has to run first.
                upgradeTableTicketsAddBackendKeyAnonymousCustomerCode(db);
            case 11:
                upgradeTableLogMessagesAddBackendKey(db);
            case 12:
                createTableResource(db);
            case 13:
                createTableLocation(db);
            case 14:
                // Case 14 rebuilds favorite without its old insert trigger, then splits ticket
                // into ticket, ticket_meta and ticket_template. All three are keyed by purchase id
                // plus backend key.
                upgradeTableFavoritesRemoveForeignKeyConstraints(db);
                addTicketSignature(db);
            case 15:
                upgradeTableResourceAddBackendColumn(db);
            case 16:
                createTableResourceHash(db);
            case 17:
                upgradeTableProductAddVisibleInColumns(db);
            case 18:
                upgradeTableProductAddNeedsAuthentication(db);
            case 19:
                upgradeTableProductAddColumSemesterType(db);
            case 20:
                // Meta rows are copied into ticket's JSON meta column before the template table is
                // folded into ticket and dropped. ticket_meta itself stays in place.
                copyTableTicketMetaToTicket(db);
                deleteTableTicketTemplate(db);
                createTableInvocation(db);
            case 21:
                upgradeTableProductAddColumsTopSeller(db);
            case 22:
                createTableTicketUser(db);
            case 23:
                // Product rows are emptied and the legacy layout block and field tables are
                // dropped in favour of a JSON blocks column on product.
                upgradeBlocksIntoProductColumn(db);
                createTableCredit(db);
                createTableProductPresets(db);
            case 24:
                upgradeTableTicketUserAddBackendKey(db);
            case 25:
                createTableTConnectServers(db);
            case 26:
                createTableWidget(db);
                createTableAppWidgetItem(db);
                // Adds the product ref and path columns to favorite.
                // updateProductIdentifierInFavorites in case 40 selects them from the renamed
                // table, so they have to exist by then.
                upgradeTableFavoritesAddProductRefAndPath(db);
            case 27:
                upgradeTableTicketMetaColumnMastertype(db);
            case 28:
                upgradeTConnectServerErrorParameters(db);
            case 29:
                // Clears LAST_MANIFEST_SYNC through the stored context. This is the same key the
                // product steps clear whenever they delete product rows.
                MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
                upgradeTableCategoryCategoryLevel(db);
                upgradeTableCategoryRelationCategoryLevel(db);
            case 30:
                upgradeTableProductAddStartingPrice(db);
            case 31:
                upgradeTableLocationAddBackendColumn(db);
            case 32:
                upgradeTableTicketMetaPriceVatCurrency(db);
            case 33:
                upgradeTableProductAddColumPurchaseOnlyWithProductVoucher(db);
            case 34:
                createTablePersonalTopSeller(db);
            case 35:
                upgradeTableProductAddDivergentPriceHint(db);
                createTableMessage(db);
                createTableMessageHistory(db);
            case 36:
                upgradeTableProductAddExternalIdAndProcessChangeRelation(db);
            case 37:
                upgradeTableProductAddContingentationRequired(db);
            case 38:
                upgradeTableTicketMetaColumnDeviceIdentifier(db);
            case 39:
                upgradeTableProductAddMasterType(db);
            case 40:
                // Product-related tables are emptied and recreated first. Favorite is then rebuilt
                // so each row holds its identifier in the new text column. The rebuild reads the
                // old integer id and the ref and path columns, so it relies on cases 14 and 26
                // having run at some earlier point.
                addProductIdentifier(db);
                updateProductIdentifierInFavorites(db);
                // Breaks out after the last migration, so default runs only for stored versions
                // that entered no case at all.
                break;
            default:
                // Reached only for stored versions 1 to 3, the values below 41 with no case. All
                // user data is dropped and the current schema is rebuilt empty.
                dropAllTables(db);
                onCreate(db);
        }
    }

    /**
     * Replaces the helper's default downgrade, which throws, by discarding all data and rebuilding
     * the current schema. onConfigure has already disabled foreign keys for this open.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        sDatabaseChanged = true;

        dropAllTables(db);
        onCreate(db);
    }


    //----------------------------------------------------------------------------------------
    // DATABASE UPGRADE UTILS
    //----------------------------------------------------------------------------------------

    public static boolean hasDatabaseStructureChanged()
    {
        // True once this process has run onUpgrade or onDowngrade. Nothing in this class resets
        // it.
        return sDatabaseChanged;
    }

    private static List<String> getTableNames(SQLiteDatabase db)
    {
        List<String> names = new ArrayList<>();

        Cursor cursor = null;
        try {
            // sqlite_master also lists indexes, views and triggers, so only rows of type table are
            // read. The two internal tables are removed afterwards. android_metadata is kept by
            // the Android framework. sqlite_sequence exists once an AUTOINCREMENT table such as
            // ticketuser has been created, and SQLite does not allow it to be dropped.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            names.remove("android_metadata");
            names.remove("sqlite_sequence");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return names;
    }

    public static List<String> getTableColumns(SQLiteDatabase db, String name)
    {
        List<String> columns = new ArrayList<>();

        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return columns;

    }

    /**
     * Works from the live table list rather than a fixed one. Tables left over from any older
     * schema are dropped too before onCreate runs.
     */
    private static void dropAllTables(SQLiteDatabase db)
    {
        List<String> tables = getTableNames(db);
        dropTables(db, tables);
    }

    @SuppressLint("NewApi")
    private static void dropTables(SQLiteDatabase db, List<String> tables)
    {
        for (String table : tables) {
            // DROP TABLE also removes the table's triggers, so onCreate can create triggers with
            // the same names without a conflict.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    //----------------------------------------------------------------------------------------
    // DATABASE CREATION
    //----------------------------------------------------------------------------------------

    private static void createTableSemester(SQLiteDatabase db)
    {
        String data = "";
        data += SemesterColumn.SEMESTER_TYPE.columnName + " INTEGER, ";
        data += SemesterColumn.NAME.columnName + " VARCHAR(255), ";
        data += SemesterColumn.BEGIN.columnName + " INTEGER, ";
        data += SemesterColumn.END.columnName + " INTEGER);";

        // semester_id is declared INTEGER PRIMARY KEY, so it is the rowid and gets a value
        // assigned when none is supplied.
        db.execSQL("CREATE TABLE semester( semester_id INTEGER PRIMARY KEY, " + data);
    }

    private static void createTableHoliday(SQLiteDatabase db)
    {
        String data = "";
        data += HolidayColumn.HOLIDAYS.columnName + " TEXT);";
        // One TEXT column of holiday data keyed by a rowid primary key.
        db.execSQL("CREATE TABLE holidays( holidays_id INTEGER PRIMARY KEY, " + data);
    }

    private static void createTableCategory(SQLiteDatabase db)
    {
        // category_parent, category_level and category_depth are also added to older databases,
        // untyped, by upgradeTableCategoryCategoryLevel in case 29.
        db.execSQL("CREATE TABLE category"
                           + "("
                           + "category_id TEXT PRIMARY KEY, "
                           + "category_name TEXT, "
                           + "category_sort INTEGER, "
                           + "category_parent INTEGER, "
                           + "category_level INTEGER, "
                           + "category_depth INTEGER"
                           + ")"
        );
        // Blocks deleting a category while any relation row still names it; RAISE(ABORT) undoes
        // the failing statement. Together with the product delete trigger and fk_delete_category,
        // this lets a product delete remove its relations first, after which a category left with
        // no relations can go.
        db.execSQL("CREATE TRIGGER fk_check_category_product_relation "
                           + "BEFORE DELETE ON category "
                           + "FOR EACH ROW BEGIN "
                           + "SELECT RAISE(ABORT, 'Foreign Key Violation') WHERE "
                           + "(SELECT category FROM category_product_relation WHERE "
                           + "category = OLD.category_id) IS NOT NULL; "
                           + "END;"
        );
    }

    private static void createTableProduct(SQLiteDatabase db)
    {
        String data = "";
        data += ProductColumn.TICKET_NAME.columnName + " TEXT, ";
        data += ProductColumn.TICKET_MATCHING_NAME.columnName + " TEXT, ";
        data += ProductColumn.TICKET_DESCRIPTION.columnName + " TEXT, ";
        data += ProductColumn.TICKET_DESCRIPTION_DETAILED.columnName + " TEXT, ";
        data += ProductColumn.VU_NAME.columnName + " TEXT, ";
        data += ProductColumn.VU_ROLE.columnName + " TEXT, ";
        data += ProductColumn.SORT_ORDER.columnName + " INTEGER, ";
        data += ProductColumn.VISIBLE.columnName + " INTEGER, ";
        data += ProductColumn.SALE_DATE_FROM.columnName + " INTEGER, ";
        data += ProductColumn.SALE_DATE_TO.columnName + " INTEGER, ";
        data += ProductColumn.ANONYMOUS.columnName + " INTEGER, ";
        data += ProductColumn.IS_UNSALEABLE.columnName + " INTEGER, ";
        data += ProductColumn.INSTANTLY_VALIDITY_HINT.columnName + " TEXT, ";
        data += ProductColumn.DIVERGENT_PRICE_HINT.columnName + " TEXT, ";
        data += ProductColumn.PURCHASABLE_VIA_TIMETABLE.columnName + " INTEGER, ";
        data += ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName + " INTEGER, ";
        data += ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName + " INTEGER, ";
        data += ProductColumn.EXTERNAL_ID.columnName + " TEXT, ";
        data += ProductColumn.PROCESS_CHANGE_RELATION.columnName + " TEXT, ";
        data += ProductColumn.STORABLE_AS_FAVORITE.columnName + " INTEGER, ";
        data += ProductColumn.NEEDS_AUTHENTICATION.columnName + " INTEGER, ";
        data += ProductColumn.SEMESTER_TYPE.columnName + " INTEGER, ";
        data += ProductColumn.TOP_SELLER.columnName + " INTEGER, ";
        data += ProductColumn.TOP_SELLER_SORT_ORDER.columnName + " INTEGER, ";
        data += ProductColumn.TOP_SELLER_CATEGORY_NAME.columnName + " TEXT, ";
        data += ProductColumn.STARTING_PRICE.columnName + " TEXT,";
        data += ProductColumn.CURRENCY.columnName + " TEXT, ";
        data += ProductColumn.BLOCKS.columnName + " TEXT, ";
        data += ProductColumn.NEEDS_CONTINGENTATION_REQUEST.columnName + " INTEGER, ";
        data += ProductColumn.MASTER_TYPE.columnName + " TEXT);";

        // product_identifier is a text primary key. category_product_relation's foreign key and
        // its insert trigger both point at this column.
        db.execSQL("CREATE TABLE product( product_identifier TEXT PRIMARY KEY, " + data);

        // Deleting a product first deletes its relation rows. Each of those deletions fires
        // fk_delete_category, which removes the category once no relation names it. Example:
        // category C linked only to product P; deleting P removes the relation row and then C.
        db.execSQL("CREATE TRIGGER fk_delete_category_product_relation_by_product_identifier "
                           + "BEFORE DELETE ON product "
                           + "FOR EACH ROW BEGIN "
                           + "DELETE FROM category_product_relation WHERE "
                           + "product = OLD.product_identifier; "
                           + "END;");
    }

    private static void upgradeTableProductRemoveZoneFieldsAddAnoymous(SQLiteDatabase db)
    {
        // Dropped by name with IF EXISTS, so databases that never had this trigger pass this step.
        db.execSQL("DROP TRIGGER IF EXISTS fk_delete_favorite_by_product_identifier");
        db.execSQL("DELETE FROM product");
        db.execSQL("DROP TABLE IF EXISTS product");
        // Rebuilt at today's schema rather than the version-5 one, together with its relation
        // delete trigger.
        createTableProduct(db);
    }

    private static void upgradeTableProductRemoveFavoriteTrigger(SQLiteDatabase db)
    {
        // Case 5 entry point for databases at version 5, which skip the rebuild in case 4 and may
        // still hold this trigger.
        db.execSQL("DROP TRIGGER IF EXISTS fk_delete_favorite_by_product_identifier");
    }

    private static void upgradeTableProductAddIsUnsaleableAndValidityHint(SQLiteDatabase db)
    {
        // The column list is read once, before any ALTER. Each ADD COLUMN checks it, so a product
        // table already rebuilt by case 4 is not altered.
        List<String> columns = getTableColumns(db, "product");
        String sql = "";

        // Product rows and LAST_MANIFEST_SYNC are cleared even when both columns already exist.
        db.execSQL("DELETE FROM product");
        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);

        sql += "ALTER TABLE product ADD COLUMN ";

        if (!columns.contains(ProductColumn.IS_UNSALEABLE.columnName)) {
            db.execSQL(sql + ProductColumn.IS_UNSALEABLE.columnName + " INTEGER;");
        }

        if (!columns.contains(ProductColumn.INSTANTLY_VALIDITY_HINT.columnName)) {
            // The branch above builds its statement without changing sql, so the prefix is still
            // intact when this branch appends to it.
            sql += ProductColumn.INSTANTLY_VALIDITY_HINT.columnName + " TEXT;";
            db.execSQL(sql);
        }
    }

    private static void upgradeTableProductAddVisibleInColumns(SQLiteDatabase db)
    {

        List<String> columns = getTableColumns(db, "product");
        String sql = "";
        // Counts the columns actually added. Rows and LAST_MANIFEST_SYNC are cleared only when at
        // least one was added. A table that already has all three columns, such as one rebuilt in
        // case 4, keeps its rows.
        int amount = 0;

        sql += "ALTER TABLE product ADD COLUMN ";

        if (!columns.contains(ProductColumn.PURCHASABLE_VIA_TIMETABLE.columnName)) {
            db.execSQL(sql + ProductColumn.PURCHASABLE_VIA_TIMETABLE.columnName + " INTEGER;");
            amount++;
        }

        if (!columns.contains(ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName)) {
            db.execSQL(sql + ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName + " INTEGER;");
            amount++;
        }

        if (!columns.contains(ProductColumn.STORABLE_AS_FAVORITE.columnName)) {
            db.execSQL(sql + ProductColumn.STORABLE_AS_FAVORITE.columnName + " INTEGER;");
            amount++;
        }

        if (amount > 0) {
            db.execSQL("DELETE FROM product");
            MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        }

    }

    private static void upgradeTableProductAddNeedsAuthentication(SQLiteDatabase db)
    {

        List<String> columns = getTableColumns(db, "product");

        String sql = "ALTER TABLE product ADD COLUMN ";
        // The clearing of rows and the sync preference sits inside this branch, so it runs only
        // when the column is new.
        if (!columns.contains(ProductColumn.NEEDS_AUTHENTICATION.columnName)) {
            db.execSQL(sql + ProductColumn.NEEDS_AUTHENTICATION.columnName + " INTEGER;");

            // force sync
            db.execSQL("DELETE FROM product");
            MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        }
    }

    private static void upgradeTableProductAddColumSemesterType(SQLiteDatabase db)
    {

        List<String> columns = getTableColumns(db, "product");

        // Same pattern as the steps above: add the column, then clear rows and LAST_MANIFEST_SYNC,
        // but only when the column was missing.
        if (!columns.contains(ProductColumn.SEMESTER_TYPE.columnName)) {

            String sql = ProductColumn.SEMESTER_TYPE.columnName + " INTEGER;";
            db.execSQL("ALTER TABLE product ADD COLUMN " + sql);

            // force sync
            db.execSQL("DELETE FROM product");
            MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        }
    }

    private static void upgradeTableProductAddColumsTopSeller(SQLiteDatabase db)
    {

        // The builder holds only the prefix. Each concatenation below creates a new String and
        // leaves the builder unchanged, so all three statements share the same prefix.
        StringBuilder add = new StringBuilder();
        List<String> columns = getTableColumns(db, "product");
        int amount = 0;

        add.append("ALTER TABLE product ADD COLUMN ");

        if (!columns.contains(ProductColumn.TOP_SELLER.columnName)) {
            db.execSQL(add + ProductColumn.TOP_SELLER.columnName + " INTEGER;");
            amount++;
        }

        if (!columns.contains(ProductColumn.TOP_SELLER_SORT_ORDER.columnName)) {
            db.execSQL(add + ProductColumn.TOP_SELLER_SORT_ORDER.columnName + " INTEGER;");
            amount++;
        }

        if (!columns.contains(ProductColumn.TOP_SELLER_CATEGORY_NAME.columnName)) {
            db.execSQL(add + ProductColumn.TOP_SELLER_CATEGORY_NAME.columnName + " TEXT;");
            amount++;
        }

        // force sync
        if (amount > 0) {
            db.execSQL("DELETE FROM product");
            MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        }
    }

    private static void upgradeTableProductAddColumPurchaseOnlyWithProductVoucher(SQLiteDatabase db)
    {

        List<String> columns = getTableColumns(db, "product");
        String sql = "";
        int amount = 0;

        sql += "ALTER TABLE product ADD COLUMN ";

        // Uses the counter pattern for a single column: amount is 0 or 1, and the clear runs only
        // for 1.
        if (!columns.contains(ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName)) {
            db.execSQL(sql + ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName + " INTEGER;");
            amount++;
        }

        if (amount > 0) {
            db.execSQL("DELETE FROM product");
            MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        }
    }

    private void upgradeTableProductAddDivergentPriceHint(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "product");

        // Clears product rows and LAST_MANIFEST_SYNC before the check, so both are reset even when
        // the column is already present.
        db.execSQL("DELETE FROM product");
        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);

        String sql = "ALTER TABLE product ADD COLUMN ";

        if (!columns.contains(ProductColumn.DIVERGENT_PRICE_HINT.columnName)) {
            db.execSQL(sql + ProductColumn.DIVERGENT_PRICE_HINT.columnName + " TEXT;");
        }
    }

    private void upgradeTableProductAddExternalIdAndProcessChangeRelation(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "product");

        db.execSQL("DELETE FROM product");

        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        // Also removes PRODUCT_HASH, a key none of the earlier product steps clear.
        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.PRODUCT_HASH);

        String sql = "ALTER TABLE product ADD COLUMN ";

        if (!columns.contains(ProductColumn.EXTERNAL_ID.columnName)) {
            db.execSQL(sql + ProductColumn.EXTERNAL_ID.columnName + " TEXT;");
        }

        if (!columns.contains(ProductColumn.PROCESS_CHANGE_RELATION.columnName)) {
            db.execSQL(sql + ProductColumn.PROCESS_CHANGE_RELATION.columnName + " TEXT;");
        }
    }

    private void upgradeTableProductAddContingentationRequired(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "product");

        String sql = "ALTER TABLE product ADD COLUMN ";

        // Adds the column without touching existing rows or any preference.
        if (!columns.contains(ProductColumn.NEEDS_CONTINGENTATION_REQUEST.columnName)) {
            db.execSQL(sql + ProductColumn.NEEDS_CONTINGENTATION_REQUEST.columnName + " INTEGER;");
        }
    }

    private void upgradeTableProductAddMasterType(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "product");

        String sql = "ALTER TABLE product ADD COLUMN ";

        // Adds a TEXT column only; existing product rows and preferences are left as they are.
        if (!columns.contains(ProductColumn.MASTER_TYPE.columnName)) {
            db.execSQL(sql + ProductColumn.MASTER_TYPE.columnName + " TEXT;");
        }
    }

    private static void createTableFavorite(SQLiteDatabase db)
    {
        // The current favorite layout stores the product identifier as TEXT NOT NULL instead of
        // the old integer id. No foreign key or trigger ties favorite to product, so emptying
        // product leaves favorites in place.
        db.execSQL("CREATE TABLE favorite"
                   + "( "
                   + FavoriteDao.ID_COLUMN + " INTEGER PRIMARY KEY, "
                   + FavoriteColumn.BACKEND_KEY.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_ORDER.columnName + " INTEGER, "
                   + FavoriteColumn.FAVORITE_NAME.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_PRODUCT_IDENTIFIER.columnName + " TEXT NOT NULL, "
                   + FavoriteColumn.PRODUCT_REF.columnName + " TEXT, "
                   + FavoriteColumn.PRODUCT_PATH.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_FIELD_VALUES.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + " TEXT "
                   + ");");
    }

    /**
     * favorite as it stood before case 40: no foreign key, and the old favorite_product_id column
     * that updateProductIdentifierInFavorites reads and turns into the product identifier.
     */
    private static void createTableFavoriteWithOldProductId(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE favorite"
                   + "( "
                   + FavoriteDao.ID_COLUMN + " INTEGER PRIMARY KEY, "
                   + FavoriteColumn.BACKEND_KEY.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_ORDER.columnName + " INTEGER, "
                   + FavoriteColumn.FAVORITE_NAME.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + " INTEGER, "
                   + FavoriteColumn.FAVORITE_FIELD_VALUES.columnName + " TEXT, "
                   + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + " TEXT "
                   + ");");
    }

    private static void upgradeTableFavoriteAddColumnSummary(SQLiteDatabase db)
    {

        // Only the summary column is added; existing rows keep NULL in it.
        List<String> columns = getTableColumns(db, "favorite");

        String sql = "";
        if (!columns.contains(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName)) {
            sql += "ALTER TABLE favorite ADD COLUMN " + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + " TEXT;";
            db.execSQL(sql);
        }
    }

    private static void upgradeTableFavoritesAddColumnOrder(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "favorite");

        String sql = "";
        if (!columns.contains(FavoriteColumn.FAVORITE_ORDER.columnName)) {
            // Favorites that existed before this column get NULL as their order.
            sql += "ALTER TABLE favorite ADD COLUMN " + FavoriteColumn.FAVORITE_ORDER.columnName + " INTEGER;";
            db.execSQL(sql);
        }
    }

    private static void upgradeTableFavoritesAddBackendKey(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "favorite");

        String sql = "";
        if (!columns.contains(FavoriteColumn.BACKEND_KEY.columnName)) {
            sql += "ALTER TABLE favorite ADD COLUMN ";
            sql += "" + FavoriteColumn.BACKEND_KEY.columnName + " TEXT;";
            db.execSQL(sql);

            ContentValues cv = new ContentValues();
            // Existing rows get the active backend's key. The ISNULL filter matches rows without a
            // key, which right after ADD COLUMN is every row.
            cv.put(FavoriteColumn.BACKEND_KEY.columnName, BackendManager.getActiveBackend().getKey());
            db.update("favorite", cv, FavoriteColumn.BACKEND_KEY.columnName + " ISNULL", null);
        }
    }

    private static void upgradeTableFavoritesRemoveForeignKeyConstraints(SQLiteDatabase db)
    {
        // Rebuild by rename and copy. The old insert trigger is dropped, the table renamed aside,
        // an empty table created without the trigger, the rows copied, and the old table dropped.
        // Favorite ids are copied explicitly, so they keep their values.
        db.execSQL("DROP TRIGGER IF EXISTS fk_insert_favorite_favorite_product_id");
        db.execSQL("ALTER TABLE favorite RENAME TO favorite_old");
        createTableFavoriteWithOldProductId(db);

        // copy the rows from favorite_old into the new table
        String sql = "";
        sql += "INSERT INTO favorite ( ";
        sql += "" + FavoriteColumn.FAVORITE_ID.columnName + ", ";
        sql += "" + FavoriteColumn.BACKEND_KEY.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_ORDER.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_NAME.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_VALUES.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + ") ";
        sql += "SELECT ";
        sql += "" + FavoriteColumn.FAVORITE_ID.columnName + ", ";
        sql += "" + FavoriteColumn.BACKEND_KEY.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_ORDER.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_NAME.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_VALUES.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + " ";
        sql += "FROM favorite_old";
        // Both column lists name the same columns in the same order, so values land in matching
        // columns whatever the old physical order was.
        db.execSQL(sql);

        db.execSQL("DROP TABLE favorite_old");
    }


    private static void upgradeTableFavoritesRemoveForeignKey(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "favorite");

        // check if constraints exist
        boolean fk = false;
        // Each row of foreign_key_list describes one link. The flag is set only for the exact link
        // from favorite_product_id to product.product_id.
        Cursor c1 = db.rawQuery("PRAGMA foreign_key_list(favorite);", null);
        while (c1.moveToNext()) {
            String table = c1.getString(c1.getColumnIndex("table"));
            String from = c1.getString(c1.getColumnIndex("from"));
            String to = c1.getString(c1.getColumnIndex("to"));
            if ("product".equals(table) &&
                    "favorite_product_id".equals(from) &&
                    "product_id".equals(to)) {

                fk = true;
            }
        }
        c1.close();

        // Without that link there is nothing to rebuild. Later switch cases add any missing
        // favorite columns themselves.
        if (!fk) {
            return;
        }

        String sql;
        // The copy below selects summary, order and backend key from favorite_temp, so any that
        // are missing are added first. Each helper also checks for its column again.
        if (!columns.contains(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName)) {
            upgradeTableFavoriteAddColumnSummary(db);
        }
        if (!columns.contains(FavoriteColumn.FAVORITE_ORDER.columnName)) {
            upgradeTableFavoritesAddColumnOrder(db);
        }
        if (!columns.contains(FavoriteColumn.BACKEND_KEY.columnName)) {
            upgradeTableFavoritesAddBackendKey(db);
        }

        db.execSQL("ALTER TABLE favorite RENAME TO favorite_temp");

        db.execSQL("DROP TRIGGER IF EXISTS fk_insert_favorite_favorite_product_id");

        // Recreated at the layout before version 40, still holding the old integer product id
        // column.
        createTableFavoriteWithOldProductId(db);

        sql = "";
        sql += "INSERT INTO favorite (";
        sql += FavoriteColumn.FAVORITE_ID + ", ";
        sql += FavoriteColumn.BACKEND_KEY + ", ";
        sql += FavoriteColumn.FAVORITE_ORDER + ", ";
        sql += FavoriteColumn.FAVORITE_NAME + ", ";
        sql += FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + ", ";
        sql += FavoriteColumn.FAVORITE_FIELD_VALUES + ", ";
        sql += FavoriteColumn.FAVORITE_FIELD_SUMMARY + ") ";
        sql += "SELECT ";
        sql += FavoriteColumn.FAVORITE_ID + ", ";
        sql += FavoriteColumn.BACKEND_KEY + ", ";
        sql += FavoriteColumn.FAVORITE_ORDER + ", ";
        sql += FavoriteColumn.FAVORITE_NAME + ", ";
        sql += FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + ", ";
        sql += FavoriteColumn.FAVORITE_FIELD_VALUES + ", ";
        sql += FavoriteColumn.FAVORITE_FIELD_SUMMARY + " ";
        sql += "FROM favorite_temp";
        db.execSQL(sql);
        db.execSQL("DROP TABLE favorite_temp");
    }

    private static void upgradeTableFavoritesAddProductRefAndPath(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "favorite");

        if (!columns.contains(FavoriteColumn.PRODUCT_REF.columnName)) {
            // Both columns are added as TEXT and checked separately, so a table that already has
            // one of them only gets the other.
            db.execSQL("ALTER TABLE favorite " +
                               "ADD COLUMN " + FavoriteColumn.PRODUCT_REF.columnName + " TEXT;");
        }
        if (!columns.contains(FavoriteColumn.PRODUCT_PATH.columnName)) {
            db.execSQL("ALTER TABLE favorite " +
                               "ADD COLUMN " + FavoriteColumn.PRODUCT_PATH.columnName + " TEXT;");
        }

    }

    private static void createTableCategoryProductRelation(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE category_product_relation( "
                           + "category_product_relation_id INTEGER PRIMARY KEY, "
                           + "product TEXT NOT NULL, "
                           + "category INTEGER NOT NULL, "
                           + "level INTEGER, "
                           + " FOREIGN KEY(product)"
                           + " REFERENCES product(product_identifier), "
                           + " FOREIGN KEY(category)"
                           + " REFERENCES category(category_id)"
                           + ");");
        // Aborts an insert whose product has no product row. Example: inserting a relation for
        // product X when product holds no identifier X raises 'Foreign Key Violation', and the row
        // is not written.
        db.execSQL("CREATE TRIGGER fk_insert_category_product_relation_product "
                           + "BEFORE INSERT ON category_product_relation "
                           + "FOR EACH ROW BEGIN "
                           + "SELECT CASE WHEN ((SELECT product_identifier FROM product WHERE product_identifier = "
                           + "new.product) IS NULL)"
                           + "THEN RAISE (ABORT, 'Foreign Key Violation') END; "
                           + "END;"
        );
        // The same check for the category side: a relation naming a category id that category does
        // not hold is rejected.
        db.execSQL("CREATE TRIGGER fk_insert_category_product_relation_category "
                           + "BEFORE INSERT ON category_product_relation "
                           + "FOR EACH ROW BEGIN "
                           + "SELECT CASE WHEN ((SELECT category_id FROM category WHERE category_id = "
                           + "new.category) IS NULL)"
                           + "THEN RAISE (ABORT, 'Foreign Key Violation') END; "
                           + "END;"
        );
        // Runs after each relation delete. The WHEN clause runs the body only when no remaining
        // relation names the old category, so a category is deleted together with its last
        // relation.
        db.execSQL("CREATE TRIGGER fk_delete_category "
                           + "AFTER DELETE ON category_product_relation "
                           + "FOR EACH ROW WHEN ((SELECT category FROM category_product_relation WHERE "
                           + "category = OLD.category) IS NULL) "
                           + "BEGIN DELETE FROM category WHERE category_id = OLD.category; "
                           + "END;"
        );
    }

    private static void createTableTicketMeta(SQLiteDatabase db)
    {
        String sql = "";
        // META_ID is the primary key. addTicketSignature fills it as purchase id, underscore,
        // backend key.
        sql += TicketMetaColumn.META_ID.columnName + " TEXT PRIMARY KEY,";
        sql += TicketMetaColumn.PURCHASE_ID.columnName + " TEXT NOT NULL, ";
        sql += TicketMetaColumn.BACKEND_KEY.columnName + " TEXT NOT NULL, ";
        sql += TicketMetaColumn.TITLE.columnName + " TEXT, ";
        sql += TicketMetaColumn.DESCRIPTION.columnName + " TEXT, ";
        sql += TicketMetaColumn.ANONYMOUS.columnName + " INTEGER, ";
        sql += TicketMetaColumn.CUSTOMER_CODE.columnName + " TEXT, ";
        sql += TicketMetaColumn.VU_NAME.columnName + " TEXT, ";
        sql += TicketMetaColumn.VU_ROLE.columnName + " TEXT, ";
        sql += TicketMetaColumn.VALIDITY_BEGIN.columnName + " INTEGER, ";
        sql += TicketMetaColumn.VALIDITY_END.columnName + " INTEGER, ";
        sql += TicketMetaColumn.DISPLAY_VALID_END.columnName + " INTEGER, ";
        sql += TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName + " INTEGER, ";
        sql += TicketMetaColumn.VALID_DATETIME_STRING.columnName + " TEXT, ";
        sql += TicketMetaColumn.HAS_TEMPLATE.columnName + " INTEGER, ";
        sql += TicketMetaColumn.PURCHASE_DATETIME.columnName + " INTEGER,";
        sql += TicketMetaColumn.DISTRIBUTION_METHOD.columnName + " TEXT, ";
        sql += TicketMetaColumn.PARAMETERS.columnName + " TEXT, ";
        sql += TicketMetaColumn.MASTER_TYPE.columnName + " TEXT, ";
        sql += TicketMetaColumn.PRICE.columnName + " TEXT, ";
        sql += TicketMetaColumn.VAT.columnName + " TEXT, ";
        sql += TicketMetaColumn.CURRENCY.columnName + " TEXT,";
        sql += TicketMetaColumn.DEVICE_IDENTIFIER.columnName + " TEXT, ";
        // Composite foreign key into ticket's UNIQUE pair. While constraints are on, a meta row
        // needs a matching ticket row, changes to the pair in ticket cascade here, and deleting a
        // ticket deletes its meta row.
        sql += "FOREIGN KEY (" + TicketMetaColumn.PURCHASE_ID.columnName + ", ";
        sql += "" + TicketMetaColumn.BACKEND_KEY.columnName + ") REFERENCES ";
        sql += "ticket" + "(" + TicketColumn.PURCHASE_ID.columnName + ", ";
        sql += TicketColumn.BACKEND_KEY.columnName + ") ON UPDATE CASCADE ON DELETE CASCADE";
        sql += ");";

        db.execSQL("CREATE TABLE ticket_meta( " + sql);
    }

    private static void upgradeTableTicketAddAztecContentAndParameters(SQLiteDatabase db)
    {
        String sql = "";

        // Adds both columns unconditionally. The upgrade chain reaches this step only from stored
        // versions 4 to 6.
        sql += "ALTER TABLE ticket ADD COLUMN ";
        sql += TicketMetaColumn.AZTEC_CONTENT.columnName + " TEXT;";

        db.execSQL(sql);

        sql = "";
        sql += "ALTER TABLE ticket ADD COLUMN ";
        sql += TicketMetaColumn.PARAMETERS.columnName + " TEXT;";

        db.execSQL(sql);
    }

    private static void upgradeTableTicketAddDisplayAndTemplateEnd(SQLiteDatabase db)
    {
        String sql = "";
        sql += "ALTER TABLE ticket ADD COLUMN ";
        // Both display columns go onto the pre-split ticket table. addTicketSignature later reads
        // them there and moves them to ticket_meta.
        db.execSQL(sql + TicketMetaColumn.DISPLAY_VALID_END.columnName + " INTEGER;");

        sql = "";
        sql += "ALTER TABLE ticket ADD COLUMN ";
        db.execSQL(sql + TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName + " TEXT;");
    }

    private static void upgradeTableTicketsAddBackendKeyAnonymousCustomerCode(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "ticket");
        String sql = "";
        sql += "ALTER TABLE ticket ADD COLUMN ";

        // Each column is added only if absent. addTicketSignature later reads all three from
        // ticket_old by name.
        if (!columns.contains(TicketMetaColumn.BACKEND_KEY.columnName)) {
            db.execSQL(sql + TicketMetaColumn.BACKEND_KEY.columnName + " TEXT;");
        }

        if (!columns.contains(TicketMetaColumn.ANONYMOUS.columnName)) {
            db.execSQL(sql + TicketMetaColumn.ANONYMOUS.columnName + " INTEGER;");
        }

        if (!columns.contains(TicketMetaColumn.CUSTOMER_CODE.columnName)) {
            db.execSQL(sql + TicketMetaColumn.CUSTOMER_CODE.columnName + " TEXT;");
        }
    }

    @Deprecated
    private static void createTableTicketTemplate(SQLiteDatabase db)
    {
        // Used only by addTicketSignature, which recreates ticket_template in this shape so that
        // case 20 can fold its rows into ticket.template and drop it.
        String sql = "";
        sql += TemplateColumn.TICKET_TEMPLATE_ID.columnName + " TEXT PRIMARY KEY, ";
        sql += TemplateColumn.PURCHASE_ID.columnName + " TEXT NOT NULL, ";
        sql += TemplateColumn.BACKEND_KEY.columnName + " TEXT, ";
        sql += TemplateColumn.HEADER.columnName + " TEXT, ";
        sql += TemplateColumn.IMAGES.columnName + " TEXT, ";
        sql += TemplateColumn.STYLES.columnName + " TEXT, ";
        sql += TemplateColumn.PAGES.columnName + " TEXT, ";
        sql += "FOREIGN KEY (" + TemplateColumn.PURCHASE_ID.columnName + ", ";
        sql += "" + TemplateColumn.BACKEND_KEY.columnName + ") REFERENCES ";
        sql += "ticket" + "(" + TicketColumn.PURCHASE_ID.columnName + ", ";
        sql += TicketColumn.BACKEND_KEY.columnName + ") ON UPDATE CASCADE ON DELETE CASCADE";
        sql += ");";

        db.execSQL("CREATE TABLE ticket_template( " + sql);
    }

    private static void deleteTableTicketTemplate(SQLiteDatabase db)
    {
        // Each template row is mapped to a TicketTemplate and stored as JSON in the ticket row
        // with the same purchase id and backend key. serializeNulls writes null fields as explicit
        // JSON nulls. A template with no matching ticket updates no row and is lost when the table
        // is dropped.
        Cursor cursorTicketTemplates = db.query("ticket_template", null, null, null, null, null, null);

        Gson gson = new GsonBuilder().serializeNulls().create();

        while (cursorTicketTemplates.moveToNext()) {
            TicketTemplate ticketTemplate = TicketCursorMapper.fromCursor(cursorTicketTemplates);
            ContentValues cv = new ContentValues();
            cv.put(TicketColumn.TEMPLATE.columnName, gson.toJson(ticketTemplate));
            db.update("ticket", cv, "" + TicketColumn.PURCHASE_ID.columnName + " = ? AND " + TicketColumn.BACKEND_KEY.columnName + " = ?",
                    new String[] {ticketTemplate.getPurchaseId(), ticketTemplate.getBackendKey()});
        }

        cursorTicketTemplates.close();

        String sql = "";
        sql += "DROP TABLE IF EXISTS ticket_template";
        db.execSQL(sql);
    }

    private static void copyTableTicketMetaToTicket(SQLiteDatabase db)
    {
        // Same pattern for metadata: each ticket_meta row is read by TicketMetaTable.readMeta and
        // written as JSON into ticket.meta, with DateSerializer controlling how Date fields
        // appear. Unlike the template step, ticket_meta is left in place.
        Cursor cursor = db.query("ticket_meta", null, null, null, null, null, null);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        Gson gson = builder.create();

        while (cursor.moveToNext()) {
            BaseTicketMeta ticketMeta = TicketMetaTable.readMeta(cursor);
            ContentValues cv = new ContentValues();
            cv.put(TicketColumn.META.columnName, gson.toJson(ticketMeta));
            db.update("ticket", cv, "" + TicketColumn.PURCHASE_ID.columnName + " = ? AND " + TicketColumn.BACKEND_KEY.columnName + " = ?",
                    new String[] {ticketMeta.getPurchaseId(), ticketMeta.getBackendKey()});
        }

        cursor.close();
    }

    private static void createTableHtaccessStorage(SQLiteDatabase db)
    {
        String data = "";
        // Id column comes from HtaccessDao. The remaining columns hold the protocol, port, host,
        // realm, username and password for each entry.
        data += HtaccessDao.idColumn + " INTEGER PRIMARY KEY, ";
        data += HtaccessColumn.PROTOCOL.columnName + " TEXT, ";
        data += HtaccessColumn.PORT.columnName + " INTEGER, ";
        data += HtaccessColumn.HOST.columnName + " TEXT, ";
        data += HtaccessColumn.REALM.columnName + " TEXT, ";
        data += HtaccessColumn.USERNAME.columnName + " TEXT, ";
        data += HtaccessColumn.PASSWORD.columnName + " TEXT ";
        data += ");";

        db.execSQL("CREATE TABLE htaccess_storage( " + data);
    }

    private static void createTableLogMessages(SQLiteDatabase db)
    {
        String data = "";
        // Created already holding error count, retry date and backend key, which is why the later
        // log_messages steps check for those columns first.
        data += LogMessageDao.idColumn + " INTEGER PRIMARY KEY, ";
        data += LogMessageColumn.BACKEND_KEY.columnName + " TEXT, ";
        data += LogMessageColumn.MESSAGE_CODE.columnName + " TEXT, ";
        data += LogMessageColumn.MESSAGE.columnName + " TEXT, ";
        data += LogMessageColumn.DATE.columnName + " TEXT, ";
        data += LogMessageColumn.PARAMS.columnName + " TEXT, ";
        data += LogMessageColumn.ERRORCOUNT.columnName + " INTEGER, ";
        data += LogMessageColumn.RETRYDATE.columnName + " INTEGER ";
        data += ");";

        db.execSQL("CREATE TABLE log_messages( " + data);

    }

    private static void upgradeTableLogMessagesAddErrorcountAndRetryDate(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "log_messages");
        String sql = "";

        sql += "ALTER TABLE log_messages ADD COLUMN ";

        // Columns are checked separately, so a table created in case 8 with both present is left
        // unchanged.
        if (!columns.contains(LogMessageColumn.ERRORCOUNT.columnName)) {
            db.execSQL(sql + LogMessageColumn.ERRORCOUNT.columnName + " INTEGER;");
        }

        if (!columns.contains(LogMessageColumn.RETRYDATE.columnName)) {
            db.execSQL(sql + LogMessageColumn.RETRYDATE.columnName + " INTEGER;");
        }
    }

    private static void upgradeTableLogMessagesAddBackendKey(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "log_messages");
        String sql = "";
        sql += "ALTER TABLE log_messages ADD COLUMN ";

        // The ISNULL update below runs whether or not the column was just added, so every log
        // message still without a backend key gets the active one.
        if (!columns.contains(LogMessageColumn.BACKEND_KEY.columnName)) {
            db.execSQL(sql + LogMessageColumn.BACKEND_KEY.columnName + " TEXT;");
        }

        ContentValues cv = new ContentValues();
        cv.put(LogMessageColumn.BACKEND_KEY.columnName, BackendManager.getActiveBackend().getKey());
        db.update("log_messages", cv, LogMessageColumn.BACKEND_KEY.columnName + " ISNULL", null);
    }

    private static void upgradeTableResourceAddBackendColumn(SQLiteDatabase db)
    {
        // ADD COLUMN cannot add the UNIQUE (backend, identifier) constraint, so the table is
        // renamed aside, recreated in its current shape and refilled.
        db.execSQL("ALTER TABLE resource RENAME TO resource_temp");
        createTableResource(db);

        String sql = "";
        sql += "INSERT INTO resource (backend, identifier, hash, mimetype, size, url) ";
        sql += "SELECT ?, identifier, hash, mimetype, size, url FROM resource_temp";

        // The single placeholder is bound once and applies to every copied row, so all existing
        // resources are assigned to the active backend. Two old rows with the same identifier
        // would break the UNIQUE constraint, and execSQL would throw.
        db.execSQL(sql, new String[] {BackendManager.getActiveBackend().getKey()});
        db.execSQL("DROP TABLE resource_temp");
    }

    private static void createTableResource(SQLiteDatabase db)
    {
        String sql = "";
        sql += "CREATE TABLE resource (backend TEXT, identifier TEXT, hash TEXT, mimetype TEXT, size INTEGER, url TEXT, ";
        // One resource row per identifier per backend. The same identifier may appear once under
        // each backend.
        sql += "UNIQUE (backend, identifier))";

        db.execSQL(sql);
    }

    private static void createTableResourceHash(SQLiteDatabase db)
    {
        // One hash per backend, since backend is the primary key.
        String sql = "CREATE TABLE resource_hash "
                + "(backend TEXT PRIMARY KEY, "
                + "hash TEXT"
                + ")";

        db.execSQL(sql);
    }

    private static void createTableTicket(SQLiteDatabase db)
    {
        // TICKET_ID is the primary key. The UNIQUE pair of purchase id and backend key is what
        // ticket_meta and ticket_template reference.
        String sql = "";
        sql += TicketColumn.TICKET_ID.columnName + " TEXT PRIMARY KEY, ";
        sql += TicketColumn.PURCHASE_ID.columnName + " TEXT NOT NULL, ";
        sql += TicketColumn.BACKEND_KEY.columnName + " TEXT NOT NULL, ";
        sql += TicketColumn.META.columnName + " TEXT, ";
        sql += TicketColumn.META_SIGNATURE.columnName + " TEXT, ";
        sql += TicketColumn.TEMPLATE.columnName + " TEXT, ";
        sql += TicketColumn.TEMPLATE_SIGNATURE.columnName + " TEXT, ";
        sql += TicketColumn.CERTIFICATE.columnName + " TEXT, ";
        sql += TicketColumn.AZTEC_CONTENT.columnName + " TEXT, ";
        sql += "UNIQUE (" + TicketColumn.PURCHASE_ID.columnName + ", ";
        sql += "" + TicketColumn.BACKEND_KEY.columnName + ")";
        sql += ");";

        db.execSQL("CREATE TABLE ticket( " + sql);
    }

    /**
     * Splits the old single ticket table. ticket keeps ids and aztec content, ticket_meta gets the
     * descriptive columns, and the old template rows go into a new ticket_template. All three are
     * keyed by purchase id plus backend key.
     */
    private static void addTicketSignature(SQLiteDatabase db)
    {
        // delete trigger
        db.execSQL("DROP TRIGGER IF EXISTS fk_delete_ticket_template_by_purchase_id");

        // delete trigger
        db.execSQL("DROP TRIGGER IF EXISTS fk_insert_ticket_ticket");
        db.execSQL("DROP TRIGGER IF EXISTS fk_update_delete_ticket");
        db.execSQL("DROP TRIGGER IF EXISTS fk_update_insert_ticket");

        // rename tables
        db.execSQL("ALTER TABLE ticket RENAME TO ticket_old");
        // Renaming both old tables keeps their rows readable while new tables are created under
        // the original names.
        db.execSQL("ALTER TABLE ticket_template RENAME TO ticket_template_old");

        // recreate tables
        createTableTicket(db);
        // ticket is created first because ticket_meta and ticket_template hold foreign keys to its
        // purchase id and backend key pair.
        createTableTicketMeta(db);
        createTableTicketTemplate(db);

        // copy aztec content from ticket_old to ticket
        String sql = "";
        ContentValues cv = new ContentValues();
        sql += "SELECT ";
        sql += "" + TicketMetaColumn.PURCHASE_ID.columnName + ", ";
        sql += "" + TicketMetaColumn.BACKEND_KEY.columnName + ", ";
        sql += "" + TicketMetaColumn.AZTEC_CONTENT.columnName + " ";
        sql += "FROM ticket_old";
        Cursor cursorTickets = db.rawQuery(sql, null);
        while (cursorTickets.moveToNext()) {
            cv.clear();
            String purchaseId = cursorTickets.getString(cursorTickets.getColumnIndex(TicketMetaColumn.PURCHASE_ID.columnName));
            cv.put(TicketColumn.PURCHASE_ID.columnName, purchaseId);
            String backendKey = cursorTickets.getString(cursorTickets.getColumnIndex(TicketMetaColumn.BACKEND_KEY.columnName));
            // Rows without a backend key get the active backend's key. The meta copy below uses
            // the same fallback, so each meta row finds its ticket.
            if (backendKey == null) {
                backendKey = BackendManager.getActiveBackend().getKey();
            }
            cv.put(TicketColumn.BACKEND_KEY.columnName, backendKey);
            // Example: purchase id 123 and backend key abc give the ticket id 123_abc. The meta
            // and template ids follow the same rule, so one purchase gets the same id in all three
            // tables.
            String ticketId = purchaseId + "_" + backendKey;
            cv.put(TicketColumn.TICKET_ID.columnName, ticketId);
            cv.put(TicketColumn.AZTEC_CONTENT.columnName, cursorTickets.getString(cursorTickets.getColumnIndex(TicketMetaColumn.AZTEC_CONTENT.columnName)));
            // Tickets are inserted before any meta or template row, so the foreign key check finds
            // the parent. SQLiteDatabase.insert returns -1 for a rejected row instead of throwing.
            db.insert("ticket", null, cv);
        }
        cursorTickets.close();

        // copy meta columns from ticket_old to ticket_meta
        sql = "";
        sql += "SELECT ";
        sql += "" + TicketMetaColumn.PURCHASE_ID.columnName + ", ";
        sql += "" + TicketMetaColumn.BACKEND_KEY.columnName + ", ";
        sql += "" + TicketMetaColumn.TITLE.columnName + ", ";
        sql += "" + TicketMetaColumn.DESCRIPTION.columnName + ", ";
        sql += "" + TicketMetaColumn.ANONYMOUS.columnName + ", ";
        sql += "" + TicketMetaColumn.CUSTOMER_CODE.columnName + ", ";
        sql += "" + TicketMetaColumn.VU_NAME.columnName + ", ";
        sql += "" + TicketMetaColumn.VU_ROLE.columnName + ", ";
        sql += "" + TicketMetaColumn.VALIDITY_BEGIN.columnName + ", ";
        sql += "" + TicketMetaColumn.VALIDITY_END.columnName + ", ";
        sql += "" + TicketMetaColumn.DISPLAY_VALID_END.columnName + ", ";
        sql += "" + TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName + ", ";
        sql += "" + TicketMetaColumn.VALID_DATETIME_STRING.columnName + ", ";
        sql += "" + TicketMetaColumn.HAS_TEMPLATE.columnName + ", ";
        sql += "" + TicketMetaColumn.PURCHASE_DATETIME.columnName + ", ";
        sql += "" + TicketMetaColumn.DISTRIBUTION_METHOD.columnName + ", ";
        sql += "" + TicketMetaColumn.PARAMETERS.columnName + " ";
        sql += "FROM ticket_old";
        Cursor cursorTicketMeta = db.rawQuery(sql, null);
        while (cursorTicketMeta.moveToNext()) {
            cv.clear();
            String purchaseId = cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.PURCHASE_ID.columnName));
            cv.put(TicketMetaColumn.PURCHASE_ID.columnName, purchaseId);
            String backendKey = cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.BACKEND_KEY.columnName));
            if (backendKey == null) {
                backendKey = BackendManager.getActiveBackend().getKey();
            }
            cv.put(TicketMetaColumn.BACKEND_KEY.columnName, backendKey);
            String metaId = purchaseId + "_" + backendKey;
            cv.put(TicketMetaColumn.META_ID.columnName, metaId);
            cv.put(TicketMetaColumn.TITLE.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.TITLE.columnName)));
            cv.put(TicketMetaColumn.DESCRIPTION.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DESCRIPTION.columnName)));
            cv.put(TicketMetaColumn.ANONYMOUS.columnName, cursorTicketMeta.getInt(cursorTicketMeta.getColumnIndex(TicketMetaColumn.ANONYMOUS.columnName)));
            cv.put(TicketMetaColumn.CUSTOMER_CODE.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.CUSTOMER_CODE.columnName)));
            cv.put(TicketMetaColumn.VU_NAME.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.VU_NAME.columnName)));
            cv.put(TicketMetaColumn.VU_ROLE.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.VU_ROLE.columnName)));
            cv.put(TicketMetaColumn.VALIDITY_BEGIN.columnName, cursorTicketMeta.getLong(cursorTicketMeta.getColumnIndex(TicketMetaColumn.VALIDITY_BEGIN.columnName)));
            cv.put(TicketMetaColumn.VALIDITY_END.columnName, cursorTicketMeta.getLong(cursorTicketMeta.getColumnIndex(TicketMetaColumn.VALIDITY_END.columnName)));
            // Display ends are copied only when set, so a NULL stays NULL in ticket_meta instead
            // of being read through getLong.
            if (!cursorTicketMeta.isNull(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.columnName))) {
                cv.put(TicketMetaColumn.DISPLAY_VALID_END.columnName, cursorTicketMeta.getLong(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.columnName)));
            }
            if (!cursorTicketMeta.isNull(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName))) {
                cv.put(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName, cursorTicketMeta.getLong(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName)));
            }
            cv.put(TicketMetaColumn.VALID_DATETIME_STRING.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.VALID_DATETIME_STRING.columnName)));
            cv.put(TicketMetaColumn.DISTRIBUTION_METHOD.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.DISTRIBUTION_METHOD.columnName)));
            cv.put(TicketMetaColumn.PURCHASE_DATETIME.columnName, cursorTicketMeta.getLong(cursorTicketMeta.getColumnIndex(TicketMetaColumn.PURCHASE_DATETIME.columnName)));
            cv.put(TicketMetaColumn.HAS_TEMPLATE.columnName, cursorTicketMeta.getInt(cursorTicketMeta.getColumnIndex(TicketMetaColumn.HAS_TEMPLATE.columnName)));
            cv.put(TicketMetaColumn.PARAMETERS.columnName, cursorTicketMeta.getString(cursorTicketMeta.getColumnIndex(TicketMetaColumn.PARAMETERS.columnName)));
            db.insert("ticket_meta", null, cv);
        }
        cursorTicketMeta.close();

        // copy from ticket_template_old to ticket_template
        sql = "";
        sql += "SELECT ";
        sql += "" + TemplateColumn.TICKET.columnName + ", ";
        sql += "" + TemplateColumn.HEADER.columnName + ", ";
        sql += "" + TemplateColumn.IMAGES.columnName + ", ";
        sql += "" + TemplateColumn.STYLES.columnName + ", ";
        sql += "" + TemplateColumn.PAGES.columnName + " ";
        sql += "FROM ticket_template_old";
        Cursor cursorTicketTemplate = db.rawQuery(sql, null);
        while (cursorTicketTemplate.moveToNext()) {
            cv.clear();
            // In the old template table, the TICKET column holds the purchase id.
            String purchaseId = cursorTicketTemplate.getString(cursorTicketTemplate.getColumnIndex(TemplateColumn.TICKET.columnName));
            cv.put(TemplateColumn.PURCHASE_ID.columnName, purchaseId);

            sql = "";
            sql += "SELECT ";
            sql += "" + TicketMetaColumn.BACKEND_KEY.columnName + " ";
            sql += "FROM ticket_meta ";
            sql += "WHERE ";
            sql += "" + TicketMetaColumn.PURCHASE_ID.columnName + " = ?";
            // The old template table has no backend key, so it is looked up in the ticket_meta
            // rows written just above for the same purchase id. The first matching row supplies
            // it.
            Cursor ticketCursor = db.rawQuery(sql.toString(), new String[] {purchaseId});
            ticketCursor.moveToFirst();
            String backendKey = ticketCursor.getString(ticketCursor.getColumnIndex(TicketMetaColumn.BACKEND_KEY.columnName));
            ticketCursor.close();
            cv.put(TemplateColumn.BACKEND_KEY.columnName, backendKey);

            String ticketTemplateId = purchaseId + "_" + backendKey;
            cv.put(TemplateColumn.TICKET_TEMPLATE_ID.columnName, ticketTemplateId);
            cv.put(TemplateColumn.HEADER.columnName, cursorTicketTemplate.getString(cursorTicketTemplate.getColumnIndex(TemplateColumn.HEADER.columnName)));
            cv.put(TemplateColumn.STYLES.columnName, cursorTicketTemplate.getString(cursorTicketTemplate.getColumnIndex(TemplateColumn.STYLES.columnName)));
            cv.put(TemplateColumn.IMAGES.columnName, cursorTicketTemplate.getString(cursorTicketTemplate.getColumnIndex(TemplateColumn.IMAGES.columnName)));
            cv.put(TemplateColumn.PAGES.columnName, cursorTicketTemplate.getString(cursorTicketTemplate.getColumnIndex(TemplateColumn.PAGES.columnName)));
            db.insert("ticket_template", null, cv);
        }
        cursorTicketTemplate.close();

        // drop old tables
        db.execSQL("DROP TABLE ticket_template_old");
        db.execSQL("DROP TABLE ticket_old");

    }

    private static void createTableLocation(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE location ";
        // Text id as primary key. The backend column is part of the create statement, and older
        // tables get it in case 31.
        sql += "(id TEXT PRIMARY KEY, ";
        sql += "type INTEGER, ";
        sql += "name TEXT, ";
        sql += "region TEXT, ";
        sql += "complete_name TEXT, ";
        sql += "lat REAL, ";
        sql += "lon REAL, ";
        sql += "time INTEGER, ";
        sql += "backend TEXT";
        sql += ");";

        db.execSQL(sql);
    }

    private static void createTableInvocation(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE invocation (";
        // _ID is INTEGER PRIMARY KEY and therefore the rowid. The other columns hold time, type,
        // kind, method, arguments, result and exception per row.
        sql += "_ID INTEGER PRIMARY KEY";
        sql += ", time INTEGER";
        sql += ", type INTEGER";
        sql += ", kind INTEGER";
        sql += ", method TEXT";
        sql += ", args TEXT";
        sql += ", result TEXT";
        sql += ", exception TEXT";

        sql += ")";
        db.execSQL(sql);
    }

    private static void createTableTicketUser(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE ticketuser (";
        // AUTOINCREMENT keeps ids from being reused after deletes. SQLite tracks it in
        // sqlite_sequence, which getTableNames leaves out of dropAllTables.
        sql += "_ID INTEGER PRIMARY KEY AUTOINCREMENT";
        sql += ", backend_key TEXT";
        sql += ", first_name TEXT";
        sql += ", last_name TEXT";
        sql += ", birthday INTEGER";
        sql += ", icon BLOB";
        sql += ", data TEXT";
        sql += ")";
        db.execSQL(sql);
    }

    private static void upgradeTableTicketUserAddBackendKey(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "ticketuser");
        String sql = "";
        sql += "ALTER TABLE ticketuser ADD COLUMN ";
        // Checks for the column by its literal name, the same name createTableTicketUser uses.
        if (!columns.contains("backend_key")) {
            db.execSQL(sql + "backend_key TEXT;");
        }
    }

    private static void createTableProductPresets(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE product_presets (";
        // One row per preset identifier, holding its cart product as text.
        sql += "" + PresetColumn.IDENTIFIER.columnName + " TEXT PRIMARY KEY";
        sql += ", " + PresetColumn.CART_PRODUCT.columnName + " TEXT";
        sql += ")";
        db.execSQL(sql);
    }

    private static void createTableCredit(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE credit (";
        // Rows carry a backend and product identifier. addProductIdentifier empties and recreates
        // this table along with product.
        sql += "_ID INTEGER PRIMARY KEY";
        sql += ", backend TEXT";
        sql += ", product_identifier TEXT";
        sql += ", name TEXT";
        sql += ", credit_text TEXT";
        sql += ", desc TEXT";
        sql += ")";
        db.execSQL(sql);
    }

    private static void upgradeBlocksIntoProductColumn(SQLiteDatabase db)
    {
        // Product rows are cleared before the column is added, and LAST_MANIFEST_SYNC is removed
        // at the end.
        db.delete("product", null, null);

        if (!getTableColumns(db, "product").contains(ProductColumn.BLOCKS.columnName)) {
            db.execSQL("ALTER TABLE product ADD COLUMN " + ProductColumn.BLOCKS.columnName + " TEXT");
        }

        // Plain DROP without IF EXISTS: all six triggers and both layout tables must exist, or
        // execSQL throws and the upgrade stops. The names are built from the constants above, for
        // example fk_delete_ plus layout_block plus _by_product_identifier.
        db.execSQL("DROP TRIGGER fk_delete_" + TABLE_NAME_BLOCK + "_by_product_identifier");
        db.execSQL("DROP TRIGGER fk_insert_" + TABLE_NAME_BLOCK + "_product");
        db.execSQL("DROP TRIGGER fk_delete_" + TABLE_NAME_FIELD + "_by_layout_block_id");
        db.execSQL("DROP TRIGGER fk_check_product");
        db.execSQL("DROP TRIGGER fk_insert_" + TABLE_NAME_FIELD + "_layout_block");
        db.execSQL("DROP TRIGGER fk_check_" + TABLE_NAME_BLOCK);

        // layout_field is dropped before layout_block.
        db.execSQL("DROP TABLE " + TABLE_NAME_FIELD);
        db.execSQL("DROP TABLE " + TABLE_NAME_BLOCK);

        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);

    }

    private static void createTableTConnectServers(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE tconnect_server (";
        // Declared int rather than INTEGER, so _ID is an ordinary primary-key column and not an
        // alias of the rowid.
        sql += "_ID int PRIMARY KEY";
        // Columns without a type have no declared affinity and keep each value in the storage
        // class it was written with.
        sql += ", backend";
        sql += ", server_id";
        sql += ", label";
        sql += ", auth_uri";
        sql += ", done_uri";
        sql += ", request_code_param";
        sql += ", request_error_param";
        sql += ", request_error_desc_param";
        sql += ", logo_ident";
        // A server id may appear once per backend.
        sql += ", UNIQUE (backend, server_id)";
        sql += ")";
        db.execSQL(sql);
    }

    private static void createTableWidget(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE appwidget (";
        // widget_id is an untyped primary key. Like the other columns here, it keeps values as
        // written.
        sql += "widget_id PRIMARY KEY";
        sql += ", width";
        sql += ", height";
        sql += ", type";
        sql += ")";
        db.execSQL(sql);
    }

    private static void createTableAppWidgetItem(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE widgetitem (";
        // _ID is the rowid. The remaining untyped columns hold the item's position, state, texts,
        // price and data.
        sql += "_ID INTEGER PRIMARY KEY";
        sql += ", position";
        sql += ", type";
        sql += ", state";
        sql += ", title";
        sql += ", subtitle";
        sql += ", object_identifier";
        sql += ", price";
        sql += ", locname";
        sql += ", data";

        sql += ")";
        db.execSQL(sql);
    }

    private void upgradeTableTicketMetaColumnMastertype(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "ticket_meta");
        if (!columns.contains(TicketMetaColumn.MASTER_TYPE.columnName)) {
            String sql = "ALTER TABLE ticket_meta ADD COLUMN ";
            // Added without a type, as are the other ticket_meta columns added by upgrade steps,
            // so they have no declared affinity.
            db.execSQL(sql + TicketMetaColumn.MASTER_TYPE.columnName);
        }
    }

    private void upgradeTableTicketMetaColumnDeviceIdentifier(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "ticket_meta");
        if (!columns.contains(TicketMetaColumn.DEVICE_IDENTIFIER.columnName)) {
            String sql = "ALTER TABLE ticket_meta ADD COLUMN ";
            db.execSQL(sql + TicketMetaColumn.DEVICE_IDENTIFIER.columnName);
        }
    }

    private void upgradeTableCategoryCategoryLevel(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "category");
        // Only category_parent is checked. All three columns are then added together, so a table
        // is expected to have either all of them or none.
        if (!columns.contains("category_parent")) {
            db.execSQL("ALTER TABLE category ADD COLUMN category_parent");
            db.execSQL("ALTER TABLE category ADD COLUMN category_level");
            db.execSQL("ALTER TABLE category ADD COLUMN category_depth");
        }
    }

    private void upgradeTableCategoryRelationCategoryLevel(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "category_product_relation");
        if (!columns.contains("level")) {
            db.execSQL("ALTER TABLE category_product_relation ADD COLUMN level");
        }
    }

    private void upgradeTConnectServerErrorParameters(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "tconnect_server");
        // Checks the first column only and adds both error parameter columns together.
        if (!columns.contains("request_error_param")) {
            db.execSQL("ALTER TABLE tconnect_server ADD COLUMN request_error_param");
            db.execSQL("ALTER TABLE tconnect_server ADD COLUMN request_error_desc_param");
        }
    }

    private void upgradeTableProductAddStartingPrice(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "product");
        // Presence of the starting price column alone decides whether currency is added too.
        if (!columns.contains(ProductColumn.STARTING_PRICE.columnName)) {
            db.execSQL("ALTER TABLE product ADD COLUMN " + ProductColumn.STARTING_PRICE.columnName);
            db.execSQL("ALTER TABLE product ADD COLUMN " + ProductColumn.CURRENCY.columnName);
        }
    }

    private static void upgradeTableLocationAddBackendColumn(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "location");
        // The fill below runs only when the column is new, giving every existing location the
        // active backend's key.
        if (!columns.contains("backend")) {
            String sql = "ALTER TABLE location ADD COLUMN ";
            sql += "backend TEXT;";
            db.execSQL(sql);

            ContentValues cv = new ContentValues();
            cv.put("backend", BackendManager.getActiveBackend().getKey());
            db.update("location", cv, "backend ISNULL", null);
        }
    }

    private void upgradeTableTicketMetaPriceVatCurrency(SQLiteDatabase db)
    {
        List<String> columns = getTableColumns(db, "ticket_meta");
        // Each of the three columns is checked and added on its own.
        if (!columns.contains(TicketMetaColumn.PRICE.columnName)) {
            String sql = "ALTER TABLE ticket_meta ADD COLUMN ";
            db.execSQL(sql + TicketMetaColumn.PRICE.columnName);
        }

        if (!columns.contains(TicketMetaColumn.VAT.columnName)) {
            String sql = "ALTER TABLE ticket_meta ADD COLUMN ";
            db.execSQL(sql + TicketMetaColumn.VAT.columnName);
        }

        if (!columns.contains(TicketMetaColumn.CURRENCY.columnName)) {
            String sql = "ALTER TABLE ticket_meta ADD COLUMN ";
            db.execSQL(sql + TicketMetaColumn.CURRENCY.columnName);
        }
    }

    private static void createTablePersonalTopSeller(SQLiteDatabase db)
    {
        String data = "";
        // The product identifier is TEXT NOT NULL, and the weight column is declared TEXT.
        data += PersonalTopSellerDao.ID_COLUMN + " INTEGER PRIMARY KEY, ";
        data += PersonalTopSellerColumn.BACKEND_KEY.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.CUSTOMER_CODE.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_ORDER.columnName + " INTEGER, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_NAME.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PRODUCT_IDENTIFIER.columnName + " TEXT NOT NULL, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_TICKET_DESCRIPTION.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PARAMETERS.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PARAMETERS_HASH.columnName + " TEXT, ";
        data += PersonalTopSellerColumn.PERSONAL_TOP_SELLER_WEIGHT.columnName + " TEXT ";
        data += ");";

        db.execSQL("CREATE TABLE personal_top_seller( " + data);
    }

    private static void createTableMessage(SQLiteDatabase db)
    {
        // The from and to column names are wrapped in double quotes, so they are read as
        // identifiers even if they are SQL keywords.
        String message_table = "CREATE TABLE message ("
                + MessageColumn.ID.columnName + " STRING PRIMARY KEY, \""
                + MessageColumn.FROM.columnName + "\" INTEGER, \""
                + MessageColumn.TO.columnName + "\" INTEGER, "
                + MessageColumn.TYPE.columnName + " TEXT, "
                + MessageColumn.INTERVAL.columnName + " TEXT, "
                + MessageColumn.TITLE.columnName + " TEXT, "
                + MessageColumn.CONTENT.columnName + " TEXT, "
                + MessageColumn.ACTIONS.columnName + " TEXT"
                + ");";

        db.execSQL(message_table);
    }

    private static void createTableMessageHistory(SQLiteDatabase db)
    {
        // One history row per message id, recording when the message was last shown or cancelled
        // and whether it should ever show again.
        String message_history_table = "CREATE TABLE message_history ("
                + MessageHistoryColumn.ID.columnName + " STRING PRIMARY KEY, "
                + MessageHistoryColumn.LAST_SHOWN_DATE.columnName + " INTEGER, "
                + MessageHistoryColumn.LAST_SHOWN_SESSION_ID.columnName + " TEXT, "
                + MessageHistoryColumn.LAST_CANCEL_DATE.columnName + " INTEGER, "
                + MessageHistoryColumn.LAST_CANCEL_SESSION_ID.columnName + " TEXT, "
                + MessageHistoryColumn.NEVER_SHOW_AGAIN.columnName + " INTEGER"
                + ");";

        db.execSQL(message_history_table);
    }

    private static void addProductIdentifier(SQLiteDatabase db)
    {
        // Both sync preferences are removed before the tables are rebuilt empty.
        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.LAST_MANIFEST_SYNC);
        MobileShopPrefs.remove(sContext.get(), MobileShopPrefKey.PRODUCT_HASH);

        // Rows are deleted before the drops. Deleting product fires its trigger, which removes
        // relation rows, which in turn removes categories left with no relation.
        db.delete("product", null, null);
        db.delete("widgetitem", null, null);
        db.delete("category", null, null);
        db.delete("category_product_relation", null, null);
        db.delete("personal_top_seller", null, null);
        db.delete("credit", null, null);

        String sql = "";
        // Each DROP also removes that table's triggers, so the create calls below can recreate the
        // product and category triggers under the same names.
        sql += "DROP TABLE product";
        db.execSQL(sql);
        sql = "";
        sql += "DROP TABLE widgetitem";
        db.execSQL(sql);
        sql = "";
        sql += "DROP TABLE category";
        db.execSQL(sql);
        sql = "";
        sql += "DROP TABLE category_product_relation";
        db.execSQL(sql);
        sql = "";
        sql += "DROP TABLE personal_top_seller";
        db.execSQL(sql);
        sql = "";
        sql += "DROP TABLE credit";
        db.execSQL(sql);

        // Recreated at the current schema, with product and category created before the relation
        // table that references them.
        createTableProduct(db);
        createTableAppWidgetItem(db);
        createTableCategory(db);
        createTableCategoryProductRelation(db);
        createTablePersonalTopSeller(db);
        createTableCredit(db);

    }

    /**
     * Rebuilds favorite and turns each row's old integer product id into an IntIdentifier with
     * prefix "RenteRo" and suffix "rentero", stored in the product identifier column. The JSON
     * field values are read as a CartItem, and its product identifier is rebuilt from its product
     * id. Every parameter entry that parses as a CartItem gets the same treatment and is written
     * back in place. All other columns, including the favorite id, are copied unchanged.
     */
    private static void updateProductIdentifierInFavorites(SQLiteDatabase db)
    {
        String sql;

        // Rebuilt by rename and copy because the new product identifier column is TEXT NOT NULL
        // without a default, which ADD COLUMN cannot add to a table that has rows.
        db.execSQL("DROP TRIGGER IF EXISTS fk_insert_favorite_favorite_product_id");
        db.execSQL("ALTER TABLE favorite RENAME TO favorite_old");

        createTableFavorite(db);

        sql = "";
        sql += "SELECT ";
        sql += "" + FavoriteColumn.FAVORITE_ID.columnName + ", ";
        sql += "" + FavoriteColumn.BACKEND_KEY.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_ORDER.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_NAME.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName + ", ";
        sql += "" + FavoriteColumn.PRODUCT_REF.columnName + ", ";
        sql += "" + FavoriteColumn.PRODUCT_PATH.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_VALUES.columnName + ", ";
        sql += "" + FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName + " ";
        sql += "FROM favorite_old";
        Cursor cursor = db.rawQuery(sql, null);
        ContentValues contentValues = new ContentValues();
        while (cursor.moveToNext()) {
            contentValues.clear();

            int favoriteProductIdOld = cursor.getInt(cursor.getColumnIndex(FavoriteColumn.FAVORITE_PRODUCT_ID_OLD.columnName));
            IntIdentifier renteRoIdentifier = new IntIdentifier(favoriteProductIdOld);
            renteRoIdentifier.setType("RenteRo");
            renteRoIdentifier.setService("rentero");

            String fieldValues = cursor.getString(cursor.getColumnIndex(FavoriteColumn.FAVORITE_FIELD_VALUES.columnName));
            // A NULL field value becomes the text null, which Gson parses to null. cartItem is
            // then null, and the original value is written back unchanged.
            CartItem cartItem = GsonProvider.getGson().fromJson(String.valueOf(fieldValues), CartItem.class);
            if (cartItem != null) {
                // The item's own identifier is built from its product id only. It gets none of the
                // type and service set on the favorite identifier above.
                cartItem.setProductIdentifier(new IntIdentifier(cartItem.getProductId()));

                JsonObject params = cartItem.getParameters();
                if (params != null) {
                    for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                        CartItem subItem = GsonProvider.getGson().fromJson(entry.getValue(), CartItem.class);
                        if (subItem != null) {
                            subItem.setProductIdentifier(new IntIdentifier(subItem.getProductId()));
                            entry.setValue(GsonProvider.getGson().toJsonTree(subItem, CartItem.class));
                        }
                    }
                }
                // params is the same object that was edited in place, so setting it again leaves
                // the edited entries on cartItem.
                cartItem.setParameters(params);
            }

            contentValues.put(FavoriteColumn.FAVORITE_ID.columnName, cursor.getInt(cursor.getColumnIndex(FavoriteColumn.FAVORITE_ID.columnName)));
            contentValues.put(FavoriteColumn.BACKEND_KEY.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.BACKEND_KEY.columnName)));
            // Order is read as a string. The INTEGER affinity of the new column turns numeric text
            // back into an integer.
            contentValues.put(FavoriteColumn.FAVORITE_ORDER.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.FAVORITE_ORDER.columnName)));
            contentValues.put(FavoriteColumn.FAVORITE_NAME.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.FAVORITE_NAME.columnName)));
            // Stored as the identifier's JSON text, which fills the NOT NULL column for every
            // copied row.
            contentValues.put(FavoriteColumn.FAVORITE_PRODUCT_IDENTIFIER.columnName, renteRoIdentifier.toJson());
            contentValues.put(FavoriteColumn.PRODUCT_REF.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.PRODUCT_REF.columnName)));
            contentValues.put(FavoriteColumn.PRODUCT_PATH.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.PRODUCT_PATH.columnName)));
            // Writes the rebuilt item as JSON when parsing succeeded; otherwise the original text
            // is kept.
            contentValues.put(FavoriteColumn.FAVORITE_FIELD_VALUES.columnName, cartItem != null ? GsonProvider.getGson().toJson(cartItem) : fieldValues);
            contentValues.put(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName, cursor.getString(cursor.getColumnIndex(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName)));

            // The favorite id is copied explicitly, so each row keeps its id in the new table.
            db.insert("favorite", null, contentValues);
        }
        cursor.close();

        // The old table is dropped only after every row has been copied.
        db.execSQL("DROP TABLE favorite_old");
    }

}
