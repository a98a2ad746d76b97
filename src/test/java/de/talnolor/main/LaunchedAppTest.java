package de.talnolor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.storage.PreferenceStore;
import es.treenovum.desktop_app.ui.R;
import hciserver.HciServer;

/**
 * Shared by the tests of the app's side jobs: launches the launcher activity with an intent, lets
 * the main looper and the background threads settle, and reads the texts on screen.
 */
public abstract class LaunchedAppTest extends AppTest {
    protected TalnolorApp activity;
    protected ActivityController<TalnolorApp> controller;
    private HciServer hci;

    /** The named stores are static: they are opened again on this test's application. */
    @Before
    public void openStores() {
        PreferenceStore.reset(app);
    }

    protected TalnolorApp launch(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), TalnolorApp.class.getName());
        controller = Robolectric.buildActivity(TalnolorApp.class, intent).setup();
        activity = controller.get();
        settle(() -> false, 500);
        return activity;
    }

    protected TalnolorApp launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Idles the main looper until the condition holds or the time (ms) passed; returns the condition. */
    protected static boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Idles until the condition holds; the time is ample for a machine busy with other work, too. */
    protected static boolean settle(BooleanSupplier condition) {
        return settle(condition, 20000);
    }

    /** The visible texts under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first text view under the view that shows the text, or null. */
    protected static View find(View view, String text) {
        return find(view, text, false);
    }

    /** The first text view under the view that shows the text and is visible, or null. */
    protected static View findShown(View view, String text) {
        return find(view, text, true);
    }

    private static View find(View view, String text, boolean visible) {
        if (view == null || visible && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, visible);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Chooses the toolbar's action with the title, as its overflow menu does; false if it has none. */
    protected boolean chooseAction(String title) {
        Menu menu = find(activity.getWindow().getDecorView(), Toolbar.class).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        return false;
    }

    /** Selects the stack of the side menu with the tag, as the menu does. */
    protected void selectStack(String tag) {
        activity.getScreenStack().selectStack(tag, false);
        settle(() -> false, 300);
    }

    /** The display draws a frame; a sliding side menu moves on with it. */
    protected void showFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Opens the side menu, as a swipe or the menu button does. */
    protected void openMenu() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            showFrame();
        }
    }

    /**
     * Opens the side menu, scrolls to the entry with the title and taps it. A menu stack is shown
     * through the app's own intent, which the system hands back to the activity.
     *
     * @return the intent of another activity that the entry started, or null
     */
    protected Intent openMenuEntry(String title) {
        openMenu();
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        View row = null;
        for (int position = 0; row == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            settle(() -> false, 50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && texts(holder.itemView).contains(title)) {
                row = holder.itemView;
            }
        }
        if (row == null) {
            throw new AssertionError("no menu entry " + title);
        }
        row.performClick();
        // the menu closes as it slides
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START); i++) {
            showFrame();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && TalnolorApp.class.getName().equals(next.getComponent().getClassName())) {
            controller.newIntent(next);
            next = null;
        }
        settle(() -> false, 500);
        return next;
    }

    /** The dialog shown last, if it still shows. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A shown dialog with the text, or null. */
    protected static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the alert dialog shown last. */
    protected static void answerDialog(int which) {
        ((AlertDialog) shownDialog()).getButton(which).performClick();
        settle(() -> false, 300);
    }

    /**
     * Starts the timetable server on the port of the settings; the port may still be held for a
     * moment by a server that ran before. It is stopped after the test.
     */
    protected void startTimetableServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
                return;
            } catch (java.net.BindException e) {
                if (i == 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
        if (hci != null) {
            hci.stop();
        }
    }
}
