/*
 * Drives the ticket shop with Robolectric from the app's main activity, against a ShopServer
 * started anew for each test. Each test first runs freshSession to clear static state left by
 * earlier tests, then starts the server and the main activity. Helpers build the shop activity
 * from the intent the main activity started, type and tap through its screens, and read the
 * visible texts back joined by "|". settle does the device's part: it advances the main looper and
 * runs the shop's started services, which Robolectric only records. Widget helpers place a widget
 * through the shadow AppWidgetManager, fill its list from the app's list service, and turn a tap
 * on a row into the activity it starts.
 */
package de.rendavia.mticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.rendavia.mticket.model.cart.CategoryProductRelation;
import de.rendavia.mticket.model.cart.IntIdentifier;
import de.rendavia.mticket.productdb.CategoryProductRelationDao;
import de.rendavia.mticket.services.widget.AppWidgetListService;
import de.rendavia.mticket.services.widget.BaseAppWidgetProvider;
import de.rendavia.mticket.services.widget.ProductsAppWidgetProvider;
import de.rendavia.mticket.services.widget.TicketsAppWidgetProvider;
import de.rendavia.mticket.ticket.RenteroTicketActivity;
import de.rendavia.mticket.view.edittext.multi.InputCallback;
import de.rendavia.mticket.view.edittext.multi.InputField;
import de.rendavia.mticket.view.edittext.multi.MultiEditLayout;
import de.talnolor.AppTest;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;
import shopserver.ShopServer;

/**
 * The ticket shop from the app's start: the cart, its summary and an order that stays unpaid until
 * paid; login, customer data and logout; favourites; the shop's widgets.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HandlerResultReceiver.class)
public class RenteroActivityTest extends AppTest {
    /**
     * These fields are set up afresh in startShop for each test.
     */
    private ShopServer shop;
    private ActivityController<TalnolorApp> mainController;
    private TalnolorApp main;
    private RenteroActivity shopActivity;

    @Before
    public void startShop() throws Exception {
        // Static state is cleared before the activity is built, so nothing cached by an earlier
        // test is picked up.
        freshSession();
        shop = new ShopServer(ShopServer.loadData(null));
        // get and the payment request below reach the server on this same port.
        shop.start(8471);
        mainController = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName())).setup();
        main = mainController.get();
        // This lets the start screen's work finish before the test acts.
        settle();
    }

    @After
    public void stopShop() {
        // Stopping the server frees the port for the next test's server.
        shop.stop();
    }

    /**
     * Two products with quantities go into the cart, the summary lists them with the total, the
     * order is placed but stays unpaid (no ticket) until the test settles its payment; a refresh
     * then lists its tickets, and the tickets widget shows them; a tap on one opens that ticket.
     */
    @Test
    public void cartIsSummedAndOrderedUnpaidThenItsPaidTicketsAreListed() throws Exception {
        openShop();
        login("fahrkarte");
        assertNotNull("logged in: the customer's (empty) ticket list", shopActivity.findViewById(R.id.rentero_ticketlist_empty));
        // A ticket id that is not stored on the device makes the ticket activity finish at once.
        assertTrue("a ticket not on the device closes its screen", Robolectric.buildActivity(RenteroTicketActivity.class,
                new Intent(app, RenteroTicketActivity.class).putExtra("ticket", "100-1")).create().get().isFinishing());

        shopActivity.findViewById(R.id.rentero_navigation_button).performClick();
        settle();
        openProduct("7-Tage-Ticket");
        shopActivity.findViewById(R.id.btn_continue).performClick();
        settle();
        shopActivity.onBackPressed(); // from the summary back to the product list
        settle();
        // The second Back leaves the product for the list, where the next product is opened.
        shopActivity.onBackPressed();
        settle();
        openProduct("Einzelfahrt Kind");
        chooseQuantity(2);
        shopActivity.findViewById(R.id.btn_continue).performClick();
        settle();
        String summary = screenText();
        // The total is 23,50 + 2 × 1,50 = 26,50.
        assertTrue(summary, summary.contains("Warenkorb|7-Tage-Ticket|23,50 €|Einzelfahrt Kind|3,00 €\n(2 x 1,50 €)|Gesamt|26,50 €"));
        screenshot(shopActivity.getWindow().getDecorView(), "shop-summary");

        shopActivity.findViewById(R.id.btn_navigation).performClick(); // buy; the app asks for the password again
        settle();
        ((TextView) shopActivity.findViewById(R.id.tv_password)).setText("fahrkarte");
        shopActivity.findViewById(R.id.btn_login).performClick();
        settle();
        // The test server's own endpoint lists the orders placed so far.
        String orders = get("/test/orders");
        assertTrue("one order of three tickets, left unpaid: " + orders,
                orders.startsWith("[{") && !orders.contains("},{") && orders.contains("\"paid\":false,\"tickets\":3"));
        assertTrue("no ticket issued for the unpaid order", shopActivity.findViewById(R.id.rentero_ticketlist_empty).isShown());

        // The greedy (?s).* makes the regex capture the last "number" value, which is the order's
        // number since there is one order.
        String number = orders.replaceAll("(?s).*\"number\":\"([^\"]+)\".*", "$1");
        HttpURLConnection paid = (HttpURLConnection) new URL("http://127.0.0.1:8471/test/orders/" + number + "/paid").openConnection();
        paid.setRequestMethod("POST");
        // The test server marks the order paid and answers 200.
        assertEquals(200, paid.getResponseCode());
        // The refresh fetches the tickets that the paid order now has.
        shadowOf(shopActivity).clickMenuItem(R.id.action_refresh);
        settle();
        String list = screenText();
        // The tickets are numbered after the order, from -1 to -3.
        assertTrue(list, list.contains("7-Tage-Ticket") && list.contains(number + "-1") && list.contains(number + "-3"));
        screenshot(shopActivity.getWindow().getDecorView(), "shop-paid-tickets");

        // The widget is placed after the tickets are listed, so its list holds them.
        View widget = widget(placeWidget(TicketsAppWidgetProvider.class));
        assertTrue(texts(widget).toString(), texts(widget).containsAll(java.util.Arrays.asList("7-Tage-Ticket", "Einzelfahrt Kind")));
        screenshot(widget, "shop-widget-tickets");

        View ticket = tapInWidget(widget, "7-Tage-Ticket"); // opens that ticket
        // This waits until the opened activity shows the ticket.
        settle(() -> texts(ticket).contains("7-Tage-Ticket"));
        String shown = String.join("|", texts(ticket.getRootView()));
        screenshot(ticket.getRootView(), "shop-widget-ticket-opened");
        // The opened screen shows the tapped ticket only.
        assertTrue(shown, shown.contains("7-Tage-Ticket") && !shown.contains("Einzelfahrt Kind"));
    }

    /** Tickets chosen before the login stay in the cart, priced, beside one added after it. */
    @Test
    public void ticketsChosenBeforeTheLoginStayInTheCart() throws Exception {
        openShop();
        shopActivity.findViewById(R.id.rentero_navigation_button).performClick();
        settle();
        openProduct("Einzelfahrt Kind");
        chooseQuantity(2);
        shopActivity.findViewById(R.id.btn_continue).performClick();
        settle();
        // The login comes after the child tickets were chosen.
        login("fahrkarte");
        shopActivity.onBackPressed();
        settle();
        // Two Backs lead from the summary to the product list.
        shopActivity.onBackPressed();
        settle();
        openProduct("7-Tage-Ticket");
        shopActivity.findViewById(R.id.btn_continue).performClick();
        settle();
        String summary = screenText();
        screenshot(shopActivity.getWindow().getDecorView(), "shop-login-cart");
        // 26,50 includes the two child tickets chosen before the login, so they were kept.
        assertTrue(summary, summary.contains("Einzelfahrt Kind|3,00 €\n(2 x 1,50 €)") && summary.contains("Gesamt|26,50 €"));
    }

    /** The side menu's ticket shop opens from Home, and again after the shop was left with Back. */
    @Test
    public void menusTicketShopOpensEveryTime() throws Exception {
        // The test starts from the Home stack, where the side menu lives.
        main.getScreenStack().selectStack("home", false);
        settle();
        // The second round checks that the shop opens again after it was left with Back.
        for (int time = 1; time <= 2; time++) {
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            RecyclerView menu = main.findViewById(R.id.drawer_list);
            // Scrolling to the end gets the last entries bound, so the shop's entry can be found
            // among the menu's children.
            menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            settle();
            View entry = find(menu, "Ticket shop");
            // The found text is inside its row; the loop walks up to the clickable row.
            while (!entry.isClickable()) {
                entry = (View) entry.getParent();
            }
            entry.performClick();
            settle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertNotNull("the shop opens, time " + time, opened);
            // The main activity is paused and stopped, as it would be when the shop covers it.
            mainController.pause().stop();
            ActivityController<RenteroActivity> shop = Robolectric.buildActivity(RenteroActivity.class, opened).setup();
            settle();
            screenshot(shop.get().getWindow().getDecorView(), "shop-from-menu-" + time);
            shop.get().onBackPressed();
            assertTrue("Back leaves the shop", shop.get().isFinishing());
            // Lifecycle order on return: the shop pauses, the main activity restarts and resumes,
            // then the shop stops and is destroyed.
            shop.pause();
            mainController.restart().start().resume();
            shop.stop().destroy();
            settle();
        }
    }

    /**
     * The way in of the app's settings: a wrong password shows the shop's message, the right one
     * logs in; the customer's data show and the customer logs out.
     */
    @Test
    public void loginFailsWithTheShopsMessageThenCustomerDataShowAndLogoutWorks() throws Exception {
        openTicketSettings();
        tap("Log in");
        // A wrong password. shownDialog returns null unless an error dialog is showing.
        login("falsch");
        Dialog error = shownDialog();
        assertNotNull(error);
        assertTrue(texts(error.getWindow().getDecorView()).contains("Benutzername oder Passwort ist falsch."));
        screenshot(error.getWindow().getDecorView(), "shop-login-wrong");
        error.dismiss();
        ((TextView) shopActivity.findViewById(R.id.tv_password)).setText("fahrkarte");
        shopActivity.findViewById(R.id.btn_login).performClick();
        settle();

        openTicketSettings();
        tap("Customer data");
        String data = screenText();
        assertTrue(data, data.contains("Vorname|Anna|Nachname|Muster|E-Mail|anna@example.org"));
        screenshot(shopActivity.getWindow().getDecorView(), "shop-customer-data");

        openTicketSettings();
        tap("Log out");
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("You have been logged out."));
        // The logged-out dialog is dismissed before the settings texts are read.
        shownDialog().dismiss();
        assertTrue(screenText().contains("Log in"));
        assertFalse(screenText().contains("Customer data"));
        ListView widgetRows = widget(placeWidget(TicketsAppWidgetProvider.class)).findViewById(R.id.rentero_listview);
        // The widget's list service gives one row while no one is logged in.
        assertEquals("logged out, the tickets widget holds its login row", 1, widgetRows.getAdapter().getCount());
    }

    /**
     * The product list shows its products alone; without login a product is priced anonymously and
     * goes on to the login; saved as a favourite it is listed in the Favorites tab and in the
     * products widget, whose Buy opens the shop at it.
     */
    @Test
    public void productIsPricedAnonymouslyAndSavedAsFavouriteListedAndInTheWidget() throws Exception {
        // The widget is placed before any favourite exists, so the rows checked later prove that
        // saving a favourite updated it.
        int widgetId = placeWidget(ProductsAppWidgetProvider.class);
        assertFalse(texts(widget(widgetId)).contains("Kurzstrecke"));
        openShop();
        shopActivity.findViewById(R.id.rentero_navigation_button).performClick();
        settle();
        String products = screenText();
        screenshot(shopActivity.getWindow().getDecorView(), "shop-products");
        Spinner categories = shopActivity.findViewById(R.id.spinner_category);
        // The list is loaded, and the category spinner is either hidden or has entries.
        assertTrue(products, products.contains("PRODUCTS|FAVORITES|Einzelfahrten|") && products.contains("Kurzstrecke")
                && !products.contains("Loading") && (!categories.isShown() || categories.getCount() > 0));
        openProduct("Kurzstrecke");
        chooseQuantity(3);
        // 3 × 1,80 = 5,40.
        assertTrue(screenText().contains("Price: 5,40 €"));
        shopActivity.findViewById(R.id.btn_continue).performClick(); // priced already: on to log in or buy without account
        settle();
        // Without a login, Continue leads to the login form.
        assertNotNull(screenText(), shopActivity.findViewById(R.id.btn_login));
        shopActivity.onBackPressed();
        settle();

        shadowOf(shopActivity).clickMenuItem(R.id.action_favorite_add);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shownDialog().dismiss(); // "saved"
        shopActivity.onBackPressed();
        settle();
        tap("FAVORITES");
        assertEquals("Kurzstrecke", ((TextView) shopActivity.findViewById(R.id.rentero_fav_name)).getText().toString());
        screenshot(shopActivity.getWindow().getDecorView(), "shop-favourites");

        View widget = widget(widgetId); // the favourite's change updated the placed widget
        // one row, priced as saved (the quantity is no favourite's field)
        assertEquals("Reload|Kurzstrecke|Kurzstrecke|1,80 €|Buy", String.join("|", texts(widget)).replace('\u00a0', ' '));
        screenshot(widget, "shop-widget-products");

        tap("PRODUCTS"); // a new favourite
        openProduct("Einzelfahrt Kind");
        shadowOf(shopActivity).clickMenuItem(R.id.action_favorite_add);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shownDialog().dismiss();
        // The widget's Reload reads the favourites again, now two of them.
        widget.findViewById(R.id.rentero_img_reload).performClick(); // the widget's Reload
        settle();
        String rows = String.join("|", texts(widget(widgetId))).replace('\u00a0', ' ');
        // Splitting on "Buy" gives 2 parts for two rows ending in Buy. For example, "A|Buy|B|Buy"
        // splits into "A|" and "|B|"; the trailing empty part is dropped.
        assertTrue(rows, rows.contains("Einzelfahrt Kind|Einzelfahrt Kind|1,50 €|Buy") && rows.split("Buy").length == 2);
        screenshot(widget(widgetId), "shop-widget-reloaded");

        // The first Buy in view order belongs to the first favourite.
        View product = tapInWidget(widget(widgetId), "Buy"); // the first favourite's Buy opens the shop at it
        settle(() -> texts(product).toString().contains("Price"));
        String shown = String.join("|", texts(product.getRootView())).replace('\u00a0', ' ');
        screenshot(product.getRootView(), "shop-widget-favourite-opened");
        // The shop opens at that product, priced for one.
        assertTrue(shown, shown.contains("Kurzstrecke") && shown.contains("Price: 1,80 €") && !shown.contains("Einzelfahrt Kind"));
    }

    /** "Name already used... Replace it?" OK replaces the favourite of that name: it opens the new product. */
    @Test
    public void favouriteReplacedByNameOpensTheNewProduct() throws Exception {
        openShop();
        shopActivity.findViewById(R.id.rentero_navigation_button).performClick();
        settle();
        // Both products are saved under the same name, so the second save finds the name taken.
        for (String product : new String[]{"Kurzstrecke", "Einzelfahrt Kind"}) {
            openProduct(product);
            shadowOf(shopActivity).clickMenuItem(R.id.action_favorite_add);
            settle();
            AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
            // The name dialog's first EditText gets the shared name.
            find(naming.getWindow().getDecorView(), EditText.class).setText("Zur Arbeit");
            naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            if (product.equals("Einzelfahrt Kind")) { // the name is taken: replace it
                assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("Name already used"));
                ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
            }
            shownDialog().dismiss(); // "saved"
            shopActivity.onBackPressed();
            settle();
        }
        find(shopActivity.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1); // the favourites tab
        settle();
        ListView favourites = shopActivity.findViewById(R.id.rentero_favorite_listview);
        // The replacement leaves one favourite, not two.
        assertEquals("one favourite of the name", 1, favourites.getAdapter().getCount());
        shadowOf(favourites).performItemClick(0);
        settle();
        String opened = screenText();
        screenshot(shopActivity.getWindow().getDecorView(), "shop-favourite-replaced");
        // The kept favourite now opens the second product.
        assertTrue(opened, opened.contains("Einzelfahrt Kind") && !opened.contains("Kurzstrecke"));
    }

    /**
     * A favourite that the database's version 40 kept without field values outlives the upgrade,
     * and one with a broken field summary gives no product.
     */
    @Test
    public void favouriteWithoutFieldValuesOutlivesTheDatabaseUpgrade() throws Exception {
        // The favorite table is rebuilt with this column set, and a row with the name and product
        // id only, its field values null.
        SQLiteDatabase db = de.rendavia.mticket.database.DatabaseProvider.getInstance(app).getWritableDatabase();
        db.execSQL("DROP TABLE favorite");
        db.execSQL("CREATE TABLE favorite (favorite_id INTEGER PRIMARY KEY, backend_key TEXT, favorite_order INTEGER, favorite_name TEXT,"
                + " favorite_product_id INTEGER, product_ref TEXT, product_path TEXT, favorite_field_values TEXT, favorite_field_summary TEXT)");
        db.execSQL("INSERT INTO favorite (favorite_name, favorite_product_id) VALUES ('Zur Arbeit', 1)");
        // With version 40 stored, the next open of the database upgrades from 40.
        db.setVersion(40);
        // Clearing the cached provider makes the next getInstance build a new one, whose database
        // open runs the upgrade.
        clear(de.rendavia.mticket.database.DatabaseProvider.class, "sInstance");
        Cursor favourites = de.rendavia.mticket.database.DatabaseProvider.getInstance(app).getWritableDatabase()
                .rawQuery("SELECT favorite_name FROM favorite", null);
        assertTrue("the favourite is kept", favourites.moveToFirst());
        assertEquals("Zur Arbeit", favourites.getString(0));
        favourites.close();

        // a favourite whose field summary is cut off gives no product instead of failing
        de.rendavia.mticket.model.cart.Favorite favourite = new de.rendavia.mticket.model.cart.Favorite();
        // The JSON is cut off: the array and the outer object are never closed.
        favourite.setFavoriteFieldSummary("{\"product_name\":\"Kurzstrecke\",\"product_values\":[{\"Zone\":\"A\"}");
        // Parsing the cut-off summary gives null rather than throwing.
        assertEquals(null, de.rendavia.mticket.model.Product.parse(favourite));
    }

    /** A catalog relation to a product that is not stored fails the batch save, and the caller hears of it. */
    @Test
    public void batchSaveWithAnItemThatCannotBeStoredFails() throws Exception {
        CategoryProductRelationDao relations = new CategoryProductRelationDao(app, de.rendavia.mticket.database.DatabaseProvider.getInstance(app));
        List<CategoryProductRelation> batch = new ArrayList<>();
        // Product id 999 is not in the database, so this relation cannot be stored.
        batch.add(new CategoryProductRelation(new IntIdentifier(999), 1));
        // saveAll passes the SQLiteException on to the caller.
        assertThrows(SQLiteException.class, () -> relations.saveAll(batch));
    }

    /** The hardware Enter key in a zone input (key down, then key up) confirms the zones once. */
    @Test
    public void hardwareEnterInAZoneInputConfirmsOnce() throws Exception {
        MultiEditLayout zones = new MultiEditLayout(main);
        // A one-element array lets the anonymous callback count confirmations.
        int[] confirmed = {0};
        zones.setListener(new InputCallback() {
            @Override public void hideContent() { }
            @Override public void showContent() { }
            @Override public void disableConfirm() { }
            @Override public void enableConfirm() { }
            @Override public void confirm() {
                confirmed[0]++;
            }
        });
        zones.setup(null, 1, 2, 1, 3, "numeric");
        View input = ((InputField) zones.getChildAt(0)).getInput();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A down and up pair of Enter confirms exactly once, not once per event.
        assertEquals(1, confirmed[0]);
    }

    /**
     * Each test starts as a new process on a new device does: the shop keeps no cached login, no
     * open database and no set-up of an earlier test, and local broadcasts go to this test's app.
     */
    private static void freshSession() throws Exception {
        // The shop session keeps these values in static fields, which survive from one test to the
        // next.
        for (String name : new String[]{"username", "password", "authType", "authorizations", "confirmedPurchase"}) {
            clear(de.rendavia.mticket.sharedprefs.MobileShopSession.class, name);
        }
        clear(de.rendavia.mticket.database.DatabaseProvider.class, "sInstance");
        clear(de.rendavia.mticket.facade.RenteroSdk.class, "initialized");
        // The cached broadcast manager still holds the earlier test's app, so it is cleared.
        clear(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
    }

    private static void clear(Class<?> type, String staticField) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        // boolean fields become false and reference fields null. Any other primitive type would
        // make set throw IllegalArgumentException.
        field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
    }

    private void openShop() throws Exception {
        // This navigation starts the shop activity as an intent, which startShopActivity then
        // builds.
        new MainNavigationHandler(main).performNavigation(main, "ticket_shop");
        startShopActivity();
    }

    /** Settings, then the ticket shop's entry: the shop's information screen. */
    private void openTicketSettings() throws Exception {
        main.getScreenStack().selectStack("settings", false);
        settle();
        main.findViewById(R.id.button_settings_ticket).performClick();
        startShopActivity();
    }

    private void startShopActivity() throws Exception {
        // The activity is built from the main activity's next started intent, so one must have
        // been started just before.
        shopActivity = Robolectric.buildActivity(RenteroActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    private void login(String password) throws Exception {
        // The ticket list's login button is tapped only when it is shown; otherwise the login form
        // is assumed to be open already.
        if (shopActivity.findViewById(R.id.rentero_ticketlist_login_register) != null) {
            shopActivity.findViewById(R.id.rentero_ticketlist_login_register).performClick();
            settle();
        }
        ((TextView) shopActivity.findViewById(R.id.tv_username)).setText("anna@example.org");
        ((TextView) shopActivity.findViewById(R.id.tv_password)).setText(password);
        shopActivity.findViewById(R.id.btn_login).performClick();
        settle();
    }

    private void openProduct(String name) throws Exception {
        ((View) find(shopActivity.getWindow().getDecorView(), name).getParent()).performClick();
        settle();
    }

    /** Taps the quantity and picks the number from its choice. */
    private void chooseQuantity(int quantity) throws Exception {
        ((View) find(shopActivity.getWindow().getDecorView(), "Anzahl").getParent()).performClick();
        settle();
        // The choices are zero-based, so quantity 2 is item 1.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(quantity - 1);
        settle();
    }

    private void tap(String text) throws Exception {
        View view = find(shopActivity.getWindow().getDecorView(), text);
        // Walks up from the text to the nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Places a widget of the provider on the home screen, as the launcher does. */
    private int placeWidget(Class<? extends BaseAppWidgetProvider> provider) throws Exception {
        // The widget is created with the shop's layout. settle lets the provider's update run.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, R.layout.rentero_widget);
        settle();
        return id;
    }

    /** The placed widget, its list filled from the app's list service as the launcher's adapter does. */
    private View widget(int id) throws Exception {
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        Intent intent = new Intent().putExtra(AppWidgetListService.EXTRA_WIDGET_ID, id);
        RemoteViewsService service = Robolectric.buildService(AppWidgetListService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        // Like a launcher, this calls onCreate and then onDataSetChanged before reading the rows.
        factory.onCreate();
        factory.onDataSetChanged();
        ListView list = widget.findViewById(R.id.rentero_listview);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Count, ids and rows come straight from the factory, so the list shows what the
                // service returns.
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(position);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD); // as the list service's binder marks its rows
                return row.apply(app, parent);
            }
        });
        // Measuring and laying out at 720 × 600 px makes the ListView create its rows, so texts
        // and find see them.
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 720, 600);
        return widget;
    }

    /**
     * Taps the widget's row with the text where a finger does, the widget on the home screen, and
     * opens what the tap starts; returns the opened activity's content (the caller waits for it).
     */
    @SuppressWarnings("unchecked")
    private View tapInWidget(View widget, String text) throws Exception {
        WindowManager home = app.getSystemService(WindowManager.class);
        // The widget is put in a window of the same size, so touch events and window locations
        // work.
        home.addView(widget, new WindowManager.LayoutParams(720, 600, WindowManager.LayoutParams.TYPE_APPLICATION, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View target = find(widget, text);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // This is the centre of the target. At (0, 100) with size 720 × 80 the tap lands at (360,
        // 140).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make a tap.
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the click run and the activity start it asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The widget is removed again so a later tap can add it anew.
        home.removeView(widget);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap on " + text + " opens an activity", opened);
        android.app.Activity activity = Robolectric.buildActivity(
                (Class<? extends android.app.Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
        return activity.findViewById(android.R.id.content);
    }

    private static String get(String path) throws Exception {
        // The response body is read as UTF-8 from the test server's port.
        return new String(new URL("http://127.0.0.1:8471" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private String screenText() {
        // Non-breaking spaces become plain spaces, so price texts compare as typed.
        return String.join("|", texts(shopActivity.getWindow().getDecorView())).replace('\u00a0', ' ');
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one was dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Lets the app settle, doing the device's part: the shop's background services that the app
     * started run their work.
     */
    private void settle() throws Exception {
        // Three rounds, each of 20 steps of 50 ms real sleep and 100 ms of looper time, with
        // started services run after each round: 3 s real and 6 s looper time in all. Later rounds
        // catch work started by the services.
        for (int i = 0; i < 3; i++) {
            for (int t = 0; t < 20; t++) {
                // The real sleep gives background threads, such as requests to the shop server,
                // time to answer.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            runStartedServices();
        }
    }

    /** Like settle(), until the condition holds (at most ten seconds). */
    private void settle(BooleanSupplier done) throws Exception {
        // At most 100 steps: 5 s of real sleep and 10 s of looper time, ending early once the
        // condition holds.
        for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
        }
    }

    private void runStartedServices() throws Exception {
        // All pending starts are drained first. Services started while these run are left for the
        // next call.
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        for (Intent intent : started) {
            // Only the shop's own services are run; other started intents are dropped.
            if (intent.getComponent().getClassName().startsWith("de.rendavia.")) {
                runService(intent);
            }
        }
    }

    /** Runs a started service: an IntentService's work as its worker thread would, another's start command. */
    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        if (!IntentService.class.isAssignableFrom(type)) {
            // Any other service gets one start command with flags 0 and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            return;
        }
        Service service = Robolectric.buildService(type, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // onHandleIntent is protected, so reflection calls it directly on this thread, in place of
        // the IntentService's worker thread.
        handle.invoke(service, intent);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with all its children.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Empty texts are left out, so the joined strings hold no empty fields.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    private static TextView find(View v, String text) {
        // The whole text must match exactly. The search is depth-first and returns the first
        // match, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
