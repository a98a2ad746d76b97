package de.talnolor.ticketing.web;

import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;

import de.talnolor.data.CurrentTime;
import de.talnolor.proguard.Keep;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.utils.AppInfo;

/**
 * Bridge between the javascript of the ticketing web view and the programs logic. The bridge allows
 * callbacks as defined here.
 */
class TicketJavascriptBridge {

    /**
     * Ticket fragment to which this bridge belongs
     */
    final WebTicketFragment fragment;


    /**
     * Create a new javascript bridge for the given fragment.
     * @param fragment ticket fragment
     */
    TicketJavascriptBridge(WebTicketFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Put javascript value into store. This value can then be retrieved by
     * {@link #getValue(String)}.
     * @param key key of value
     * @param val value
     */
    @JavascriptInterface
    @Keep
    public void putValue(String key, String val) {
        fragment.valueStore.put(key, val);
    }

    /**
     * Get javascript value stored by using {@link #putValue(String, String)} with the provided key.
     * @param key key to lookup value
     * @return value or null if it does not exist
     */
    @JavascriptInterface
    @Keep
    public String getValue(String key) {
        return fragment.valueStore.get(key);
    }

    /**
     * Get reconstruction key of ticket.
     * @return reconstruction key
     */
    @JavascriptInterface
    @Keep
    public String getReconstructionKey() {
        return fragment.reconstructionKey;
    }

    /**
     * Get shop or product id of ticket.
     * @return shop id
     */
    @JavascriptInterface
    @Keep
    public String getShopContext() {
        return fragment.shopContext;
    }

    /**
     * Show dialog with given title, message and button text.
     * @param title title of dialog
     * @param msg message of dialog
     * @param btnText text of button
     */
    @JavascriptInterface
    @Keep
    public void showDialog(String title, String msg, String btnText) {
        // The page script calls this on the web view's bridge thread; the dialog is built and
        // shown on the main thread.
        AppInfo.runOnUiThread(() -> new AlertDialog.Builder(fragment.getContext()).setTitle(title)
                .setMessage(msg).setPositiveButton(btnText, null).setCancelable(true)
                .show());
    }

    /**
     * Open ticket list if configured and available.
     */
    @JavascriptInterface
    @Keep
    public void showTicketList() {
        BytemarkTicketing bytemarkTicketing = TicketingSystem.createConnector(BytemarkTicketing.class, fragment.talnolorContext.getViewNavigator());
        if (bytemarkTicketing != null) {
            // like showDialog, the screens change on the main thread
            AppInfo.runOnUiThread(() -> {
					fragment.talnolorContext.getViewNavigator().replaceScreen(fragment.parentFragment, fragment.parentFragment, fragment.talnolorContext.getViewNavigator().getTopScreen(), 9);
					bytemarkTicketing.performAction(1);
            });
        }
    }

    /**
     * Fetch ticket data from the given URL, to be displayed in the ticket store.
     * @param productName name of product
     * @param info info of product
     * @param reconstructionKey reconstruction key
     * @param brand shop id
     * @param category category of product
     * @param ticketUrl direct link to ticket data
     * @param validFrom time stamp when ticket becomes valid
     * @param validTo time stamp when ticket is valid to
     * @param expires time stamp when data at the given ticket url will expire
     */
    @JavascriptInterface
    @Keep
    public void fetchTicket(String productName, String info, String reconstructionKey, String brand, String category, String ticketUrl, String validFrom, String validTo, String expires) {
        long validFromTimestamp = 0;
        long validToTimestamp = 0;
        long expiresTimestamp = 0;

        // parse time as timestamp. Due to javascript bridge, everything has to be a string and
        // timestamps are sent as iso strings instead of ints; a trailing "Z" is stripped

        try {
            validToTimestamp = CurrentTime.parse(validTo.replace("Z", "")).getTime();
        } catch (Exception ignored) {
        }

        try {
            expiresTimestamp = CurrentTime.parse(expires.replace("Z", "")).getTime();
        } catch (Exception ignored) {
        }

        try {
            validFromTimestamp = CurrentTime.parse(validFrom.replace("Z", "")).getTime();
        } catch (Exception ignored) {
        }

        // the ticket is fetched from the server in a background task

        Ticket t = new Ticket();
        t.setId(reconstructionKey);
        t.setBrand(brand);
        t.setProductName(productName);
        t.setInfo(info);
        t.setCategory(category);
        t.setUrl(ticketUrl);
        t.setValidFrom(validFromTimestamp);
        t.setState(Ticket.State.LOADING);
        t.setValidTo(validToTimestamp);
        t.setExpires(expiresTimestamp);

        try {
            // this throws if a ticket with the given id already exists
            TicketStore.getInstance().addTicket(t);
        } catch (IllegalArgumentException ignored) {
        }

        new TicketFetchTask(t, fragment.getContext()).start();
    }
}
