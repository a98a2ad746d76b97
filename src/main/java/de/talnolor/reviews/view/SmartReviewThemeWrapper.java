/*
 * Applies the dark smart-review theme to the wrapped context unless AppConfig's
 * SMARTREVIEW_STYLE_DARK is false; an unset key means dark.
 */
package de.talnolor.reviews.view;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;

import de.talnolor.app.AppConfig;

import es.treenovum.desktop_app.ui.R;

class SmartReviewThemeWrapper extends ContextThemeWrapper {
    SmartReviewThemeWrapper(Context base) {
        super(base, AppConfig.getInstance().getBoolean("SMARTREVIEW_STYLE_DARK", true)? R.style.HaConTheme_DarkSmartReviewStyle : R.style.HaConTheme_LightSmartReviewStyle);
    }
}
