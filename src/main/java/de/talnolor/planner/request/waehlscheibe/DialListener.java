/*
 * Callbacks a dial adapter sends to its screen. Item arguments may be null.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;

public interface DialListener {

     void onItemSelected(@Nullable TakeMeThereItem item);

     void onItemDeselected(@Nullable TakeMeThereItem item);

     void onAddClick();
}
