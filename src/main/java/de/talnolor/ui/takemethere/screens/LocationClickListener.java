/*
 * Callback that LocationViewHolder invokes with the item of the tapped row.
 */
package de.talnolor.ui.takemethere.screens;

import android.support.annotation.NonNull;

import de.talnolor.data.takemethere.TakeMeThereItem;

interface LocationClickListener {
    void onItemClicked(@NonNull TakeMeThereItem item);
}
