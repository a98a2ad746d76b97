/*
 * Text view serving as a map's title line; the title getter and setter map directly onto the
 * view's text.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

/**
 * Title line shown above a map.
 */
public class BasicMapHeaderView extends TextView {
    public BasicMapHeaderView(@NonNull Context context) {
        super(context);
    }

    public void setTitle(@Nullable CharSequence title) {
        // A null title shows empty text.
        setText(title);
    }

    public CharSequence getTitle() {
        return getText();
    }
}
