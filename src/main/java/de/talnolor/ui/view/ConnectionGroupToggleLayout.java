/*
 * A RecyclerView that gives itself a horizontal, non-reversed LinearLayoutManager, so the items of
 * any adapter set on it scroll side by side.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The connection groups as a horizontal row of toggles.
 */
public class ConnectionGroupToggleLayout extends RecyclerView {

    public ConnectionGroupToggleLayout(Context context) {
        this(context, null);
    }

    public ConnectionGroupToggleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so a view inflated from XML gets the manager too.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
