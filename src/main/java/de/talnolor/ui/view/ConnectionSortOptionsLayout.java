package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The sort modes of the connection list as a horizontal row of buttons.
 */
public class ConnectionSortOptionsLayout extends RecyclerView {

    public ConnectionSortOptionsLayout(Context context) {
        this(context, null);
    }

    public ConnectionSortOptionsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
