package de.rendavia.mticket.fragment.location;

import android.view.View;
import android.widget.TextView;

import de.rentero.mobile.android.R;

/**
 * Holds all references to views, so the findViewById method
 * needs to be called once per view only.<br/>
 */
final class ItemViewHolder {

    public final TextView content;

    public final TextView distance;

    public final BearingImageView direction;

    /**
     * The layout must contain these three ids. A missing id leaves the field null, and a wrong
     * view type throws ClassCastException.
     */
    public ItemViewHolder(final View v) {
        content = (TextView) v.findViewById(R.id.rentero_tv_content);
        distance = (TextView) v.findViewById(R.id.rentero_tv_distance);
        direction = (BearingImageView) v.findViewById(R.id.rentero_img_direction);
    }

}
