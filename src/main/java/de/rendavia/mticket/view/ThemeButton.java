/*
 * Tints its background from the themeColor XML attribute, but only on versions below Lollipop and
 * outside the layout editor. It applies a MULTIPLY color filter to the existing background
 * drawable, or sets a plain background color when there is none. Every constructor ends in
 * applyThemeColor; the code-only constructor passes null attributes, so it never tints.
 */
package de.rendavia.mticket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import de.rendavia.mticket.backend.BackendManager;
import de.rentero.mobile.android.R;

/**
 * Displays a {@link AppCompatButton} with a theme color.
 */
public class ThemeButton extends AppCompatButton {
    private static final String TAG = ThemeButton.class.getSimpleName();

    public ThemeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyThemeColor(attrs);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyThemeColor(attrs);
    }

    public ThemeButton(Context context) {
        super(context);

        applyThemeColor(null);
    }

    private void applyThemeColor(AttributeSet attrs) {
        // In the layout editor preview the styling is skipped.
        if (isInEditMode()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (attrs != null) {
                TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeButton);
                // 1 is the default returned when the attribute is absent, and the tint is applied
                // only for other values.
                int themeColor = attr.getColor(R.styleable.ThemeButton_themeColor, 1);
                if (themeColor != 1) {
                    Drawable background = getBackground();
                    if (background != null) {
                        background.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
                    } else {
                        this.setBackgroundColor(themeColor);
                    }
                }
                // The TypedArray goes back to the framework after reading, as Android requires.
                attr.recycle();
            }
        }

        BackendManager.getActiveBackend();
    }


}
