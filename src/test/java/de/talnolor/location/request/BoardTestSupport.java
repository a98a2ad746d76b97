package de.talnolor.location.request;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.talnolor.AppTest;
import de.talnolor.main.TalnolorApp;
import hciserver.HciServer;

/**
 * Shared part of the timetable job tests: runs the timetable server, launches the app and reads
 * the texts on screen.
 */
public abstract class BoardTestSupport extends AppTest {
    protected HciServer hci;

    @Before
    public void startServer() throws Exception {
        // other runs on this machine may hold the port for a while
        for (int i = 0; hci == null; i++) {
            try {
                hci = new HciServer(HciServer.loadNetwork(null)).start(8470);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        if (hci != null) {
            hci.stop();
        }
    }

    protected static TalnolorApp launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, intent).setup().get();
        settle(() -> false, 1000);
        return app;
    }

    /** Lets the background threads and the main looper run until the condition holds or the time (ms) passed. */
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

    /** Lets them run until the condition holds; the time is ample for a machine busy with other work, too. */
    protected static boolean settle(BooleanSupplier condition) {
        return settle(condition, 20000);
    }

    /** @return the texts of the visible text views under the view */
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

    protected static boolean screenShows(TalnolorApp app, String text) {
        return texts(app.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Clicks the first visible view showing the text, or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
