package de.rendavia.mticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.fragment.cart.CartData;
import de.talnolor.AppTest;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import es.treenovum.desktop_app.ui.R;
import shopserver.ShopServer;

public class RenteroActivityTest extends AppTest {
    private ShopServer shop;
    private RenteroActivity shopActivity;

    @Before
    public void startShop() throws Exception {
        shop = new ShopServer(ShopServer.loadData(null));
        shop.start(8471);
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    /**
     * The shop entry of the app's menu, login of the test customer, the product list, a product priced into
     * the cart, then the purchase confirmed with the password: the order is placed but stays unpaid (billing
     * is not done here), so no ticket is issued.
     */
    @Test
    public void loginThenProductFromTheBackendIsPricedAndOrderedUnpaid() throws Exception {
        TalnolorApp main = Robolectric.buildActivity(TalnolorApp.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName())).setup().get();
        new MainNavigationHandler(main).performNavigation(main, "ticket_shop");
        shopActivity = Robolectric.buildActivity(RenteroActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();

        shopActivity.findViewById(R.id.rentero_ticketlist_login_register).performClick();
        settle();
        ((TextView) shopActivity.findViewById(R.id.tv_username)).setText("anna@example.org");
        ((TextView) shopActivity.findViewById(R.id.tv_password)).setText("fahrkarte");
        shopActivity.findViewById(R.id.btn_login).performClick();
        settle();
        assertNotNull("logged in: the customer's (empty) ticket list", shopActivity.findViewById(R.id.rentero_ticketlist_empty));

        shopActivity.findViewById(R.id.rentero_navigation_button).performClick();
        settle();
        assertNotNull(find(shopActivity.getWindow().getDecorView(), "7-Tage-Ticket"));
        ((View) find(shopActivity.getWindow().getDecorView(), "Einzelfahrt Erwachsene").getParent()).performClick();
        settle();
        shopActivity.findViewById(R.id.btn_continue).performClick();
        settle();

        assertTrue(shopActivity.getSupportFragmentManager().findFragmentById(R.id.rentero_fragment_container) instanceof SummaryFragment);
        CartData cart = shopActivity.getLauncherFragment().getCart();
        assertEquals(1, cart.getCartPriceResponse().getCart().getProducts().size());
        assertEquals(0, new BigDecimal("2.90").compareTo(cart.getCartPriceResponse().getCart().getProducts().get(0).getPrice()));

        shopActivity.findViewById(R.id.btn_navigation).performClick(); // buy; the app asks for the password again
        settle();
        ((TextView) shopActivity.findViewById(R.id.tv_password)).setText("fahrkarte");
        shopActivity.findViewById(R.id.btn_login).performClick();
        settle();
        String orders = new String(new URL("http://127.0.0.1:8471/test/orders").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue("one order, left unpaid: " + orders, orders.startsWith("[{") && !orders.contains("},{") && orders.contains("\"paid\":false"));
        assertTrue("no ticket issued for the unpaid order", shopActivity.findViewById(R.id.rentero_ticketlist_empty).isShown());
    }

    /** Lets the app settle, doing the device's part: the shop's background services that the app started are run. */
    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            for (int t = 0; t < 20; t++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            List<Intent> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                started.add(intent);
            }
            for (Intent intent : started) {
                if (intent.getComponent().getClassName().startsWith("de.rendavia.")) {
                    runIntentService(intent);
                }
            }
        }
    }

    /**
     * A device works an IntentService off on its own thread and hands the results to the main thread's
     * handler; Robolectric's ResultReceiver calls back at once, so the work is done on the main thread here.
     */
    @SuppressWarnings("unchecked")
    private static void runIntentService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service service = Robolectric.buildService(type, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private static TextView find(View v, String text) {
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
