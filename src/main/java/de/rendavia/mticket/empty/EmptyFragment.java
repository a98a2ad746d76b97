/*
 * Shows the empty_layout resource and nothing more: it does not require authentication, and its
 * click and checked-change callbacks do nothing.
 */
package de.rendavia.mticket.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.rendavia.mticket.RenteroFragment;
import de.rentero.mobile.android.R;

public final class EmptyFragment
        extends RenteroFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here too would add it twice.
        return inflater.inflate(R.layout.empty_layout, container, false);
    }

    @Override
    public final boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
