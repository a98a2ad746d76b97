/*
 * Contract for the behaviour that TakeMeThereClickListener delegates each clicked Take Me There
 * item to.
 */
package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;

interface LocationClickStrategy {
    void onLocationClick(View v, TakeMeThereItem selected);
}
