/*
 * Callback that receives the clicked item view and its item.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;

public interface LocationClickListener {
    void onLocationClick(View v, TakeMeThereItem item);
}
