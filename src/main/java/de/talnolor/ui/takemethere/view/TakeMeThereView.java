/*
 * Horizontal row of item tiles kept in step with the manager's item list. Attaching to a window
 * registers a ListObserver that rebuilds the tiles, and detaching removes it. Tiles read this
 * view's text color and drag-and-drop flag. Its shared click and edit listeners forward to the
 * callbacks given to setListener.
 */
package de.talnolor.ui.takemethere.view;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class TakeMeThereView extends LinearLayout {

    int textColor;
    View.OnClickListener itemClickListener;
    EditItemClickListener editClickListener;
    @Nullable
    EditItemClickListener externalEditListener;
    LocationClickListener listener;
    String trackingType;
    boolean dragAndDropEnabled;

    public TakeMeThereView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);

    }

    public TakeMeThereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public TakeMeThereView(Context context) {
        super(context);
        readAttributes(null);
    }

    private void readAttributes(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Every constructor runs this, so orientation and the forwarding listeners exist even
        // without attributes.
        this.editClickListener = new EditClickForwarder(this);
        this.itemClickListener = new ItemClickListener(this);

        // Index 0 is read as the text color and index 1 as the drag-and-drop flag; the defaults
        // are the normal text color and off.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.TakeMeThereView, 0, 0);
        try {
            textColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.haf_text_normal));
            dragAndDropEnabled = a.getBoolean(1, false);
        } finally {
            // Recycled in finally so the typed array is released even if reading fails.
            a.recycle();
        }
    }

    /**
     * Listeners are read at click time, so calling this after tiles exist still takes effect.
     */
    public void setListener(@Nullable LocationClickListener listener, @Nullable EditItemClickListener editItemClickListener, @NonNull String trackingType) {
        this.listener = listener;
        externalEditListener = editItemClickListener;
        this.trackingType = trackingType;
    }

    private Observer<List<TakeMeThereItem>> resultObserver = new ListObserver(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever has no lifecycle owner, so the matching removal on detach is needed to
        // stop updates and release this view.
        TakeMeThereManager.getInstance().getItemsLiveData().observeForever(resultObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TakeMeThereManager.getInstance().getItemsLiveData().removeObserver(resultObserver);
    }
}
