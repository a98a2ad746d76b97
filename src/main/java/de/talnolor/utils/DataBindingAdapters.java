package de.talnolor.utils;

import android.databinding.BindingAdapter;
import android.widget.TextView;

/**
 * Binding adapters for attributes that the views do not offer themselves.
 */
public final class DataBindingAdapters {

    private DataBindingAdapters() {
    }

    /**
     * app:textStyle: the text appearance (a style resource) of a text view; 0 keeps it.
     */
    @BindingAdapter("textStyle")
    public static void setTextStyle(TextView view, int styleRes) {
        ViewUtils.setTextAppearance(view, styleRes);
    }
}
