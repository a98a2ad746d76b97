package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link ComplexButton} of the settings screen: the title names the setting, the summary shows
 * its current value.
 */
public class ComplexSettingsButton extends ComplexButton {

    public ComplexSettingsButton(Context context) {
        super(context);
    }

    public ComplexSettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
