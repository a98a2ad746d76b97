/*
 * Shows one ticketing dialog screen, named by screenId and filled from params, as a list of
 * TicketItems. ScreenParser runs with this screen once: either from showScreen, or from a
 * background thread started on the first applyPendingUi. If the adapter then has items, they are
 * listed and taps go to ItemClickListener. Otherwise renderScreen builds the screen through
 * ScreenLoader and a ScreenBuilder. On later displays and in onTimer, a one-shot timer aimed at
 * the next full minute keeps time and date items current. Leaving follows backOption, while
 * parentScreen, parentBuilder and mode decide where the following screens go.
 */
package de.talnolor.ticketing.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.RefreshTimerTask;
import de.talnolor.main.ScreenCallback;
import de.talnolor.main.TimerListener;
import de.talnolor.ticketing.favorites.ParamMap;
import de.talnolor.ticketing.favorites.ScreenBuilder;
import de.talnolor.ticketing.favorites.ScreenId;
import de.talnolor.ticketing.favorites.ScreenLoader;
import de.talnolor.ticketing.favorites.ScreenParser;
import de.talnolor.ticketing.favorites.TicketDialogs;
import de.talnolor.ticketing.favorites.TicketState;
import de.talnolor.ticketing.favorites.TicketVariableResolver;
import de.talnolor.ticketing.item.DateItem;
import de.talnolor.ticketing.item.ItemKey;
import de.talnolor.ticketing.item.TicketItem;
import de.talnolor.ticketing.item.TimeItem;
import de.talnolor.ui.view.CustomListView;

import es.treenovum.desktop_app.ui.R;

import java.util.Date;
import java.util.List;
import java.util.Timer;

public class DialogScreen extends TalnolorFragment implements TimerListener, Runnable {
    String screenId = null;
    /**
     * Never null once constructed; renderScreen and the click handlers build the next screen's
     * maps from it.
     */
    ParamMap params = null;
    ItemAdapter adapter;
    TicketItem selectedItem;
    /**
     * Set through setMode: ItemClickListener acts on 0, 1 and 2, and submitItemValues acts only on
     * 3.
     */
    int mode;
    /**
     * Set by whichever runs first, showScreen or the first applyPendingUi, so the screen is parsed
     * once and a failed parse is not repeated.
     */
    private boolean started = false;
    /**
     * "show" makes mode 2 taps render again; any other value makes them leave the screen.
     */
    String showMode = "show";
    /**
     * "main" leaves to the main form. "exit" also clears parentScreen. Any other value leaves to
     * parentScreen.
     */
    private String backOption = "lastpage";
    String selectedKey = "";
    TalnolorFragment parentScreen;
    private TalnolorFragment pendingScreen = null;
    private Timer refreshTimer;
    /**
     * Non-null for screens opened by ScreenAction codes 3 or 8 under a builder. It is passed on in
     * renderScreen and blocks the "main" and "exit" back options.
     */
    private ScreenBuilder parentBuilder;

    public DialogScreen(TalnolorActivityHost ctx, TalnolorFragment parentScreen, String id, ParamMap p, ScreenBuilder b) {
        super(ctx);
        this.screenId = id;
        this.parentScreen = parentScreen;
        this.params = p;
        // Checked after the fields are assigned, so a null map still fails construction before any
        // callback is set.
        if (this.params == null) {
            throw new RuntimeException("Wrong DialogScreen call");
        }
        this.parentBuilder = b;
        final DialogScreen theScreen = this;

        // Dismissing the fragment runs leaveScreen, which resets TicketState and navigates
        // according to backOption.
        setDismissCallback(() -> theScreen.leaveScreen());
    }

    public DialogScreen(TalnolorActivityHost ctx, TalnolorFragment parentScreen, String id, ParamMap p) {
        this(ctx, parentScreen, id, p, null);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomListView view = (CustomListView) inflater.inflate(R.layout.haf_fasttrack_dialog_screen, container, false);
        view.setAddDividers(true);
        view.setAdapter(this.adapter);
        view.setOnItemClickListener(new ItemClickListener(this));
        return view;
    }

    public void setShowMode(String showMode) {
        if (showMode != null) {
            this.showMode = showMode;
        }

    }

    public void setSelectedKey(String selectedKey) {
        if (selectedKey != null) {
            this.selectedKey = selectedKey;
        }

    }

    public String getSelectedKey() {
        return this.selectedKey;
    }

    /**
     * backOption is stored before the checks, so a subscreen keeps "main" or "exit" even though
     * the call throws. A null argument throws NullPointerException at equals.
     */
    public void setBackOption(String b) {
        this.backOption = b;
        if (b.equals("main")) {
            if (this.parentBuilder != null) {
                throw new IllegalStateException("backoption='main' forbidden in subscreen");
            }
        } else if (b.equals("exit")) {
            if (this.parentBuilder != null) {
                throw new IllegalStateException("backoption='exit' forbidden in subscreen");
            }
            // "exit" drops the parent and swaps params for a main-screen resolver, so later
            // renders start from the main screen.
            this.parentScreen = null;
            this.params = new TicketVariableResolver(this.talnolorContext, ScreenId.MAIN);
        }

    }

    /**
     * Recursively skips DialogScreen parents. For example, a chain dialog, dialog, list screen
     * yields the list screen, and a chain ending in null yields null.
     */
    public TalnolorFragment findNonDialogParent() {
        return (this.parentScreen != null && this.parentScreen instanceof DialogScreen ? ((DialogScreen) this.parentScreen).findNonDialogParent() : this.parentScreen);
    }

    /**
     * "main" builds and shows the main form with no parent and no callback. Otherwise parentScreen
     * replaces this screen, and it may be null after setBackOption("exit").
     */
    final void leaveScreen() {
        TicketState.reset();
        if (this.backOption.equals("main")) {
            TicketVariableResolver form = new TicketVariableResolver(this.talnolorContext, ScreenId.MAIN);
            form.createForm((TalnolorFragment) null).showScreen((ScreenCallback) null);
        } else {
            this.getViewNavigator().replaceScreen(this.parentScreen, this.parentScreen, 9);
        }

    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // The screen is parsed in the background on first display; afterwards time and date items refresh every minute.
        if (!started) {
            started = true;
            new Thread(this).start();
        } else {
            // On redisplay, stale items are advanced first, then the timer fires at the next full
            // minute. For example, 42500 ms into a minute gives 60000 - 42500 = 17500 ms.
            this.scheduleRefresh();
            final RefreshTimerTask task = new RefreshTimerTask(this);
            refreshTimer = new Timer();
            refreshTimer.schedule(task, 60000L - (new Date()).getTime() % 60000L);
        }
    }

    @Override
    public void resetReady() {
        super.resetReady();
        // Cancelling drops the scheduled task, so no refresh runs once the fragment is reset.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Returns true on failure. Only RuntimeException is caught, and the dialog is posted to the
     * main thread because run calls this from a background thread.
     */
    private boolean parseFails() {
        started = true;
        ScreenParser parser = new ScreenParser(talnolorContext, this, params, screenId);

        try {
            parser.parse();
            return false;
        } catch (RuntimeException e) {
            postToMainThread(() -> {
                AlertDialog.Builder dlg = new AlertDialog.Builder(talnolorContext.getContext());
                dlg.setMessage("DialogScreenParser error (screen_id:" + screenId + ") (" + e.getMessage() + ")")
                        .setTitle(this.getContext().getResources().getString(R.string.haf_error_caption))
                        .setNegativeButton(R.string.haf_back, new BackClickListener(this));
                dlg.show();
            });
            return true;
        }
    }

    public void showScreen(ScreenCallback liveCallback) {
        // After a failed parse the error dialog is already queued, so nothing is navigated.
        if (!started && parseFails()) {
            return;
        }

        // hasItems() is true when the adapter has items. With no items the screen is built through
        // the loader, and otherwise the branches decide where the filled screen goes.
        if (!hasItems()) {
            renderScreen(params, parentScreen, liveCallback);
        } else if (pendingScreen != null) {
            talnolorContext.getScreenStack().replaceScreen(pendingScreen, parentScreen, 7);
        } else if (parentScreen == null) {
            talnolorContext.getScreenStack().swapScreen(this, null, "ticket_dlg", 12, false);
        } else if (this.backOption.equals("main")) {
            // "main" re-inserts the nearest non-dialog ancestor if there is one, then a fresh
            // ticket dialog, and adds this screen above that dialog.
            if (this.findNonDialogParent() != null) {
                talnolorContext.getScreenStack().insertScreen(findNonDialogParent(), findNonDialogParent(),
                        talnolorContext.getScreenStack().getPreviousTag(), 9);
            }
            DialogScreen newScreen = TicketDialogs.createDialog(talnolorContext, null,
                    "ticket_dlg");
            talnolorContext.getScreenStack().insertScreen(newScreen, null, "ticket_dlg", 12);
            talnolorContext.getScreenStack().addScreen(this, newScreen, "ticket_dlg", 7);
        } else {
            talnolorContext.getScreenStack().replaceScreen(this, parentScreen, 7);
        }

    }

    @Override
    public void run() {
        // A failed parse has already posted its own error dialog.
        if (parseFails()) {
            return;
        }

        // The screen is shown already: its actions run, or its items are shown, on the main thread.
        postToMainThread(() -> {
            if (!this.hasItems()) {
                renderScreen(params, parentScreen, null);
            } else {
                this.refreshView();
            }
        });
    }

    /**
     * Shows the parsed items in the list of the screen's view.
     */
    @Override
    public void refreshView() {
        // Before onCreateView the view is null and fails the instanceof check, so only the base
        // refresh runs.
        if (getView() instanceof CustomListView) {
            ((CustomListView) getView()).setAdapter(this.adapter);
        }
        super.refreshView();
    }

    /**
     * A load error shows a dialog whose back button, RetryClickListener, goes to parentScreen.
     * Otherwise the builder receives the given params and parent, this screen's parentBuilder and
     * the callback, and is then shown.
     */
    void renderScreen(ParamMap params, TalnolorFragment parentScreen, ScreenCallback callback) {
        ScreenBuilder builder;
        try {
            builder = ScreenLoader.screen(talnolorContext, screenId);
        } catch (RuntimeException e) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(talnolorContext.getContext());
            dlg.setMessage("DialogScreenParser error (screen_id:" + screenId + ") (" + e.getMessage() + ")")
                    .setTitle(this.getContext().getResources().getString(R.string.haf_error_caption))
                    .setNegativeButton(R.string.haf_back, new RetryClickListener(this));
            dlg.show();
            return;
        }
        builder.init(params, parentScreen, parentBuilder, callback);
        builder.show();
    }

    public boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    public void setSelectedItem(TicketItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onTimer(int id) {
        // Only one timer exists at a time: the old one is cancelled before stale items are
        // advanced and the next full-minute run is scheduled.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        this.scheduleRefresh();
        final RefreshTimerTask task = new RefreshTimerTask(this);
        this.refreshTimer = new Timer();
        this.refreshTimer.schedule(task, 60000L - (new Date()).getTime() % 60000L);
    }

    /**
     * Time and date items that are unset or earlier than now are set to now; later values are
     * kept.
     */
    private void scheduleRefresh() {
        CurrentTime now = new CurrentTime();
        int count = (this.adapter != null ? this.adapter.getItemCount() : 0);

        for (int i = 0; i < count; ++i) {
            TicketItem item = this.adapter.getItem(i);
            if (item instanceof TimeItem) {
                TimeItem timeItem = (TimeItem) item;
                CurrentTime itemTime = timeItem.getTime();
                if (itemTime == null || itemTime.getTime() < now.getTime()) {
                    timeItem.setTime(now);
                }
            } else if (item instanceof DateItem) {
                DateItem dateItem = (DateItem) item;
                CurrentTime itemTime = dateItem.getDate();
                if (itemTime == null || itemTime.getTime() < now.getTime()) {
                    dateItem.setDate(now);
                }
            }
        }
    }

    public void setItems(List<TicketItem> items, int pos) {
        // Each call replaces the adapter; the list view shows it only after refreshView sets it.
        adapter = new ItemAdapter(items);
    }

    public void submitItemValues() {
        // Only mode 3 does this. Each item with a variable adds its value to one shared copy, and
        // the screen renders once with all collected values.
        if (mode == 3) {
            ParamMap screenParams = new ParamMap(params);
            boolean hasVariable = false;
            if (adapter != null && adapter.getItemCount() > 0) {
                for (int i = 0; i < adapter.getItemCount(); ++i) {
                    TicketItem ticketItem = adapter.getItem(i);
                    String var = ticketItem.getAttribute(ItemKey.Variable);
                    if (!TextUtils.isEmpty(var)) {
                        screenParams.put(var, ticketItem.getValue());
                        hasVariable = true;
                    }
                }
            }
            // With no variable on any item, nothing is rendered. Otherwise this screen becomes the
            // parent of the rendered one.
            if (hasVariable) {
                renderScreen(screenParams, this, null);
            }
        }

    }
}
