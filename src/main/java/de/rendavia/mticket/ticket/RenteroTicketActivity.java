/*
 * Shows one stored ticket full screen. The static open method checks that the ticket exists with a
 * template, then starts the activity with the id as the "ticket" extra. onCreate loads the meta
 * and ticket rows, verifies signatures when required, picks the layout by content type, and binds
 * the header and the pager. Expiry runs through a Handler: gaining window focus posts a runnable
 * for the computed end time, losing focus cancels it, and onStart reloads the ticket if that time
 * has already passed. Tapping the web view toggles full brightness, which onPause resets, and menu
 * actions hand off through launchIntent, which finishes this screen.
 */
package de.rendavia.mticket.ticket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RenteroIntentBuilder;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.common.PayloadCrypto;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.TicketVerifier;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.errors.TicketNotFoundException;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.model.ticket.WeeklyColor;
import de.rendavia.mticket.network.SslHelper;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.ticketmeta.TicketTable;
import de.rendavia.mticket.services.sync.tickets.TicketSyncService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rentero.mobile.android.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base class for a full-screen RenteroTicket activity.
 */
public class RenteroTicketActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "ticket" extra; it is the purchase id used for the meta lookup and the ticket
     * id used for the ticket lookup.
     */
    private String ticketId;
    private Ticket ticket;
    /**
     * Not private, unlike the other fields; onResume, onCreateOptionsMenu, onOptionsItemSelected
     * and scheduleExpiry all read it and rely on onCreate having set it.
     */
    BaseTicketMeta ticketMeta;
    private TicketPager ticketPager;
    private TicketHeaderView headerView;
    private TicketTemplate template;
    private static final String TAG = "RenteroTicketActivity";
    private ImageView nfcLogo;
    /**
     * Set only by scheduleExpiry, so it stays null until the window first gains focus, and onStart
     * skips the reload check before then.
     */
    private Date expiryDate;
    /**
     * Non-null only while an expiry runnable may be pending; losing focus removes the callback and
     * clears it, and the next focus gain creates a new one.
     */
    Handler handler;
    private Runnable expiryRunnable;

    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.GERMANY);

    /**
     * This method is there to start a full-screen RENTERO ticket.
     * @param ctx the context
     * @param ticketId the id of the ticket to show
     */
    public static void open(final Context ctx, final String ticketId) throws TicketNotFoundException {
        // check if the ticketId is valid
        //-------------------------------
        TicketMetaTable dbTable = new TicketMetaTable(ctx, DatabaseProvider.getInstance(ctx));
        // The same lookup by purchase id that onCreate repeats, so a ticket rejected here would
        // also be missing there.
        BaseTicketMeta ticketMeta = dbTable.findByPurchaseId(ticketId);
        // A meta row without a template cannot be rendered, so it is rejected before the activity
        // is started.
        if (ticketMeta == null || !ticketMeta.hasTemplate()) {
            throw new TicketNotFoundException(ticketId);
        }

        final Intent intent = new Intent(ctx, RenteroTicketActivity.class);
        // CLEAR_TOP makes Android finish the activities above an instance of this activity that is
        // already in the task, instead of stacking another copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ticket", ticketId);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RenteroSdk.init(this);

        // The theme must be set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(ViewUtils.getThemeResId(this));

        super.onCreate(savedInstanceState);

        // force orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // intent
        final Bundle extras = getIntent().getExtras();
        // open always puts this key; any other caller that omits it gets this exception instead of
        // a blank screen.
        if (!extras.containsKey("ticket")) {
            throw new RuntimeException("No ticket_id found. You have to provide this argument here.");
        }
        this.ticketId = extras.getString("ticket");
        this.ticketMeta = new TicketMetaTable(getApplicationContext(), DatabaseProvider.getInstance(getApplicationContext())).findByPurchaseId(this.ticketId);
        // Without this early return, the code below would dereference a null meta; onDestroy copes
        // with the still-null header view.
        if (this.ticketMeta == null) {
            LogCat.e(TAG, "onCreate() TicketId " + ticketId + " not found in Table ticket_meta");
            finish();
            return;
        }
        // The lookup also takes the active backend's name, so a ticket stored under another
        // backend is treated as not found.
        this.ticket = new TicketTable(getApplicationContext(), DatabaseProvider.getInstance(getApplicationContext()))
                .findTicket(ticketId, BackendManager.getActiveBackend().getName());
        if (this.ticket == null) {
            LogCat.e(TAG, "TicketId " + ticketId + " not found in Table ticket");
            finish();
            return;

        }
        this.template = this.ticket.getTicketTemplate();

        // check that the certificate matches the ticket template and content files,
        // once the reference date is reached or the ticket is signed
        MobileShopPrefs.getLong(this, MobileShopPrefKey.RENTERO_VERSION_DATE, 0L).longValue();
        BackendManager.getActiveBackend();
        long referenceDate = Backend.getReferenceDate();
        // Verification runs if the reference date is set and server time has reached it, or if the
        // certificate and both signatures are present. The dialog appears only if that check
        // fails. Example: referenceDate 0 and no certificate means no check; a positive
        // referenceDate already passed means the check runs even on unsigned tickets.
        if ((referenceDate > 0L && SyncState.getServerTimeMillis() >= referenceDate
                || this.ticket.getCertificate() != null
                && this.ticket.getMetaSignature() != null
                && this.ticket.getTemplateSignature() != null)
                && !new TicketVerifier(getApplicationContext()).verifyTicket(this.ticket, this.ticketMeta, this.template)) {
            // The dialog cannot be cancelled, so its single neutral button is the only way to
            // dismiss it; the screen keeps being built underneath.
            AlertDialog.Builder builder = HttpErrorDialog.buildMessageResDialog(this, R.string.error_ticket_signature_invalid);
            builder.setCancelable(false);
            builder.setNeutralButton(R.string.dialog_set, new FinishActivityOnClickListener(this));
            builder.create().show();

            // A one-element list so a fresh download is requested for this ticket only.
            ArrayList<String> ticketIds = new ArrayList<>(1);
            ticketIds.add(ticketId);

            RenteroSdk.startTicketDownloadFor(this, ticketIds);
        }

        // The "vdv" content type has its own layout; every view id looked up below is read from
        // whichever layout was set here.
        if ("vdv".equals(this.template.getContent().getType())) {
            setContentView(R.layout.rentero_ticket_activity_vdv);
        } else {
            setContentView(R.layout.rentero_ticket_activity);
        }

        // tool bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.rentero_toolbar);

        // The action bar is shown only for internal entitlements whose backend supports logout and
        // that have a purchase id. onCreateOptionsMenu uses the same condition for the receipt
        // action.
        boolean supportsActionBar = false;
        if (!this.ticketMeta.isExternalEntitlement()) {
            if (BackendManager.getActiveBackend().supportsLogout() && this.ticketMeta.getPurchaseId() != null) {
                supportsActionBar = true;
            } else {
                BackendManager.getActiveBackend();
            }
        }

        // A layout without a toolbar skips action bar setup entirely.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // check if the device supports the action bar
            if (supportsActionBar) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }

        this.headerView = (TicketHeaderView) findViewById(R.id.rentero_ticket_header);
        this.ticketPager = (TicketPager) findViewById(R.id.rentero_ticket_pager);

        if (this.template != null && this.template.getContent() != null) {
            // place the ticket pager over the header for ipsi templates
            if ("ipsi".equals(this.template.getContent().getType())) {
                this.template.getContent().isForceHeaderToBackground();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketPager.getLayoutParams();
                // Adding BELOW with anchor 0 clears that rule, so the pager is no longer laid out
                // under the header and can overlap it.
                layoutParams.addRule(RelativeLayout.BELOW, 0);
            }

            // place the ticket pager over the header if the template config asks for it
            if (this.template.getContent().getTemplateConfig() != null
                    && this.template.getContent().getTemplateConfig().isPagerOnTop()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketPager.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, 0);
            }
        }

        this.headerView.setTicket(this.ticketMeta, this.template);

        this.ticketPager.setClickListener(this);
        // The weekly color may be null when the color file is missing, unreadable or has no entry
        // for the current week.
        this.ticketPager.bindTicket(this, ticket, getWeeklyColor());
        this.nfcLogo = (ImageView) findViewById(R.id.rentero_ticket_nfc_logo);
    }

    @Override
    protected void onDestroy() {
        // The header view is null when onCreate returned early. update() forwards to the header's
        // refreshable child views.
        if (this.headerView != null) {
            this.headerView.update();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // scheduleExpiry is rerun on every focus gain. Cancelling on focus loss ensures at most
        // one runnable is pending per handler.
        if (hasFocus) {
            scheduleExpiry();
        } else {
            if (handler != null) {
                handler.removeCallbacks(expiryRunnable);
                handler = null;
            }
        }
    }

    /**
     * Reads the template color file, decrypts it with the key from PayloadCrypto, gunzips it to
     * JSON, and parses a WeeklyColor list. It returns the color of the first entry whose year and
     * week match the current server time, with weeks starting on Monday. It returns null if the
     * file is missing, parsing yields null, or nothing matches. Example: server time in week 14
     * selects the first entry with that year and week 14.
     */
    private String getWeeklyColor() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(TicketSyncService.getTicketTemplateColorFile(this));
        } catch (FileNotFoundException e) {
            // handled in the next step
        }
        if (inputStream == null) {
            return null;
        }
        byte[] data = SslHelper.readStreamToBytes(inputStream);
        byte[] dec = PayloadCrypto.decrypt(data, PayloadCrypto.createAesKey());

        String str = null;
        try {
            // If gunzip fails, str stays null. Gson returns null for a null string, so the
            // colorlist check below returns null.
            str = PayloadCrypto.gunzip(dec);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Type typeList = new TicketItemListTypeToken(this).getType();
        List<WeeklyColor> colorlist = GsonProvider.getGson().fromJson(str, typeList);

        // WEEK_OF_YEAR depends on the first day of the week and the locale's minimal days in the
        // first week. The Monday setting takes effect because fields are recomputed on the next
        // get.
        Calendar calendar = Calendar.getInstance(Locale.GERMAN);
        calendar.setTimeInMillis(SyncState.getServerTimeMillis());
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        final int year = calendar.get(Calendar.YEAR);
        final int week = calendar.get(Calendar.WEEK_OF_YEAR);

        if (colorlist == null) {
            return null;
        }

        // Only the first matching entry counts; duplicates for the same week are ignored.
        for (WeeklyColor weeklyColor : colorlist) {
            if (weeklyColor.getYear() == year && weeklyColor.getWeek() == week) {
                return weeklyColor.getColor();
            }
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers an expiry that passed while the activity was stopped and the handler could not
        // fire; the reload refreshes the header and rebinds the pager.
        if (this.expiryDate != null && this.expiryDate.getTime() < SyncState.getServerTimeMillis()) {
            this.reloadTicket();
        }
    }

    @Override
    protected void onStop() {
        BackendManager.getActiveBackend();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog cannot be cancelled, so a ticket whose display has ended cannot be used
        // without acknowledging it.
        if (this.ticketMeta.isDisplayEnded(this)) {
            // if the ticket is expired a message is shown and the activity finishes
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.ticket_expired).setPositiveButton(R.string.dialog_set, new CloseActivityOnClickListener(this));
            builder.create().show();
        }

        BackendManager.getActiveBackend();
        BackendManager.getActiveBackend();
    }

    @Override
    protected void onPause() {
        BackendManager.getActiveBackend();

        // restore the default screen brightness
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Returns to the system brightness, so the full brightness set by onClick does not persist
        // after the screen is left.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, so external entitlements get no actions.
        if (!this.ticketMeta.isExternalEntitlement()) {
            // actions are only available for internal user entitlements
            getMenuInflater().inflate(R.menu.ticket_actions, menu);
            MenuItem requestReceipt = menu.findItem(R.id.action_request_receipt);
            if (requestReceipt != null) {
                requestReceipt
                        .setVisible(BackendManager.getActiveBackend().supportsLogout() && this.ticketMeta.getPurchaseId() != null);
            }

            final MenuItem buyAgain = menu.findItem(R.id.action_buy_again);
            if (buyAgain != null) {
                BackendManager.getActiveBackend();
                // The buy-again action is inflated but always hidden, so onOptionsItemSelected can
                // only reach its branch if the item is shown elsewhere.
                buyAgain.setVisible(false);
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home id is the toolbar's up button; it behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (id == R.id.action_request_receipt) {
            String receipt = this.ticketMeta.getPurchaseId();
            launchIntent(new RenteroIntentBuilder().showRequestReceipt(receipt));
            return true;

        } else if (id == R.id.action_buy_again) {
            // The stored purchase parameters are reused as a cart item, and the product screen
            // opens with the source tag "rebuy_ticket".
            CartItem cartItem = this.ticketMeta.getParameters();
            launchIntent(new RenteroIntentBuilder().showProductForItem(cartItem, "rebuy_ticket"));
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The pager forwards clicks to this listener; only clicks on a WebView change brightness.
        if (v instanceof WebView) {
            BackendManager.getActiveBackend();
            // toggle screen brightness
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The default attribute value is BRIGHTNESS_OVERRIDE_NONE, which is negative, so the
            // first tap sets full brightness 1 and the next tap resets it.
            if (lp.screenBrightness > 0) {
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            } else {
                lp.screenBrightness = 1;
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Launch the given intent builder and finishes this activity.
     * <p>Sets the flag to clear the activities on top of the new one.
     *
     * @param i RenteroIntentBuilder instance
     */
    private void launchIntent(RenteroIntentBuilder i) {
        // CLEAR_TOP is added to the builder's flags; this screen is then finished, so back does
        // not return to it.
        Intent intent = i.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /**
     * Reloads the ticket view and header.
     */
    /* package access */
    final void reloadTicket() {
        // header
        this.headerView.refresh();

        // ticket
        this.ticketPager.bindTicket(this, this.ticket, getWeeklyColor());
    }

    /**
     * Schedules the expiry of the ticket.
     */
    protected final void scheduleExpiry() {
        // When the display has already ended, nothing is scheduled and onResume's dialog covers
        // the case.
        if (!this.ticketMeta.isDisplayEnded(this)) {

            // schedule expiry
            int timeoffset = 0;
            // The template's time offset is used when a template config exists; otherwise the
            // offset is 0.
            if (this.template.getContent().getTemplateConfig() != null) {
                timeoffset = this.template.getContent().getTemplateConfig().getTimeOffset();
            }
            // The returned value is used as an absolute time. The extra 500 ms makes the runnable
            // fire just after the end. Example: an end at T posts a delay of T + 500 minus the
            // current server time. A negative delay makes the Handler run it as soon as possible.
            long expiryTime = this.ticketMeta.getTimeLeft(this, timeoffset, true) + 500;
            this.expiryDate = new Date(expiryTime);
            long delay = this.expiryDate.getTime() - SyncState.getServerTimeMillis();

            // Called from onWindowFocusChanged on the main thread, so the Handler binds to the
            // main looper and the runnable runs there.
            this.handler = new Handler();
            this.expiryRunnable = new PollTicketActivityRunnable(this);
            this.handler.postDelayed(expiryRunnable, delay);
        }
    }
}
