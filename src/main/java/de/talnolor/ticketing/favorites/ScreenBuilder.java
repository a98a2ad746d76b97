/*
 * Holds what one run of a dialog screen needs: the host, its list of actions, the screen's values
 * and a child map that collects request results. init must be called before show, because actions
 * read the params, the data target, the return screen, the parent builder and the callback through
 * the getters. show then runs the actions in order.
 */
package de.talnolor.ticketing.favorites;

import android.support.v7.app.AlertDialog;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.ScreenCallback;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Runs the actions of a dialog screen with the values that the screen gathered. The values that
 * a request receives go into the data target, a copy of those values.
 */
public class ScreenBuilder {
    private final TalnolorActivityHost host;
    private final List<Action> actions;
    private ParamMap params;
    private ParamMap dataTarget;
    private TalnolorFragment returnScreen;
    private ScreenBuilder parentBuilder;
    private ScreenCallback callback;

    ScreenBuilder(TalnolorActivityHost host, List<Action> actions) {
        this.host = host;
        this.actions = actions;
    }

    public void init(ParamMap params, TalnolorFragment returnScreen, ScreenBuilder parentBuilder, ScreenCallback callback) {
        this.params = params;
        // A child of params, so request results shadow the screen's values on lookup without
        // changing them. Each call to init makes a fresh, empty one.
        this.dataTarget = new ParamMap(params);
        this.returnScreen = returnScreen;
        this.parentBuilder = parentBuilder;
        this.callback = callback;
    }

    /**
     * Runs the actions in order until one leaves the screen.
     */
    public void show() {
        for (Action action : actions) {
            if (action.execute(this) < 0) {
                return;
            }
        }
    }

    public TalnolorActivityHost getHost() {
        return host;
    }

    public TalnolorFragment getReturnScreen() {
        return returnScreen;
    }

    /**
     * Returns the same field as getReturnScreen. Likewise getParameters returns the parent builder
     * and getResolver returns params.
     */
    public TalnolorFragment getCaller() {
        return returnScreen;
    }

    public ScreenBuilder getParentBuilder() {
        return parentBuilder;
    }

    public ScreenBuilder getParameters() {
        return parentBuilder;
    }

    public ParamMap getParams() {
        return params;
    }

    public ParamMap getResolver() {
        return params;
    }

    public ParamMap getDataTarget() {
        return dataTarget;
    }

    public ScreenCallback getCallback() {
        return callback;
    }

    public void showError(String message) {
        // The only button is back with no listener, so the dialog just closes and the user stays
        // on the current screen.
        new AlertDialog.Builder(host.getContext())
                .setTitle(R.string.haf_error_caption)
                .setMessage(message)
                .setNegativeButton(R.string.haf_back, null)
                .show();
    }
}
