/*
 * Stacks an image above a title, both centred, to form one dial slot. Callers set the image from a
 * resource id or a drawable and set the title. setHighlighting() maps the dial's highlighting
 * state onto the view's activated state, which state-dependent backgrounds or colours can respond
 * to.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.planner.request.waehlscheibe.DialHighlighting;

/**
 * The centre of the dial: an image with a title below it.
 */
public class DialCenterView extends LinearLayout {

    protected final ImageView imageView;
    protected final TextView titleView;

    public DialCenterView(Context context) {
        this(context, null);
    }

    public DialCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
    }

    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
        // An empty or null title is hidden rather than shown blank, so the image stays centred on
        // its own.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setImage(@DrawableRes int imageRes) {
        imageView.setImageResource(imageRes);
    }

    public void setImage(@Nullable Drawable image) {
        imageView.setImageDrawable(image);
    }

    /**
     * Marks the view as a slot that can be tapped to edit it.
     */
    public void setHighlighting(@Nullable DialHighlighting highlighting) {
        // Only HIGHLIGHTING_EDIT activates the view; null and every other value deactivate it.
        setActivated(highlighting == DialHighlighting.HIGHLIGHTING_EDIT);
    }
}
