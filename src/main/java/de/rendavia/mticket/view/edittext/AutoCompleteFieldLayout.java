/*
 * Inflates a layout with an auto-complete input and a progress bar into this relative layout, and
 * exposes the input through the content-controller interface. The constructor looks up both
 * children, hides the progress bar and registers this layout as the input's focus listener, so
 * onFocusChange runs whenever the input's focus changes. setWindow must be called before the input
 * gains focus for the soft-input mode to change; with no window set, focus changes have no effect.
 */
package de.rendavia.mticket.view.edittext;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.rendavia.mticket.view.field2.ContentController;
import de.rentero.mobile.android.R;

/**
 * AutoCompleteFieldLayout holds an auto-complete input and a progress bar.
 */
public class AutoCompleteFieldLayout extends RelativeLayout implements View.OnFocusChangeListener, ContentController {

    protected static final String TAG = "a";
    private EosAutoCompleteTextView input;
    private ProgressBar progressBar;
    /** window whose soft input mode is set when the input gains focus */
    private Window window;

    public AutoCompleteFieldLayout(final Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.rentero_autocomplete, this, true);

        progressBar = (ProgressBar) findViewById(R.id.rentero_dialog_progress);
        progressBar.setVisibility(View.GONE);
        // The cast requires the layout's view with this id to be an EosAutoCompleteTextView; any
        // other type throws ClassCastException here.
        input = (EosAutoCompleteTextView) findViewById(R.id.rentero_autocomplete_view);
        input.setOnFocusChangeListener(this);
    }

    public final void setInputType(final int type) {
        input.setInputType(type);
    }

    @Override
    public final void setValue(final String value) {
        input.setText(value);
        // Placing the selection at the text length puts the cursor after the last character, e.g.
        // "abc" gets selection 3, so typing continues at the end.
        input.setSelection(input.getText().length());
    }

    public final String getText() {
        return input.getText().toString();
    }

    public final void setWindow(final Window window) {
        this.window = window;
    }

    public final AutoCompleteTextView getInput() {
        return input;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Only gaining focus changes the mode; losing focus leaves whatever mode the window last
        // had.
        if (hasFocus && this.window != null) {
            // keyboard always visible; resize the window from API 14 on, pan it before
            int softInputSetting = 37;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                softInputSetting = 21;
            }

            this.window.setSoftInputMode(softInputSetting);
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onShown() {
        // Repeats the end-of-text cursor placement from setValue each time the view is shown.
        input.setSelection(input.getText().length());
    }

    /**
     * Text to show as placeholder in empty text view.
     */
    public final void setHint(final String hint) {
        input.setHint(hint);
    }

}
