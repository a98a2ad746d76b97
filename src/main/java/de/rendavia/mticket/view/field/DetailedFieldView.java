/*
 * Base for field views whose detail children are found by fixed ids in a container: description,
 * correction, error text, error divider and plain divider. A lookup that finds nothing leaves its
 * field null, and FieldView's setters check for null before use. Subclasses still supply the label
 * and value views.
 */
package de.rendavia.mticket.view.field;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rentero.mobile.android.R;

/**
 * Base for field views that consist of
 * <ul>
 * <li>description</li>
 * <li>correction text</li>
 * <li>error text</li>
 * <li>error divider and divider</li>
 * </ul>
 */
public abstract class DetailedFieldView extends FieldView {

    private final TextView description;
    private final TextView correction;
    private final TextView error;
    private final View errorDivider;
    private final View divider;

    public DetailedFieldView(final ViewGroup container) {
        super(container);

        description = (TextView) container.findViewById(R.id.rentero_layout_field_description);
        correction = (TextView) container.findViewById(R.id.rentero_layout_field_correction);
        error = (TextView) container.findViewById(R.id.rentero_layout_field_error);
        errorDivider = container.findViewById(R.id.rentero_layout_field_error_divider);
        divider = container.findViewById(R.id.rentero_layout_field_divider);

        // Fresh ids stop several fields inflated from the same layout from sharing the error and
        // correction ids. The lookups above must run first, because afterwards the fixed ids no
        // longer find these views.
        if (error != null) error.setId(ViewCompat.generateViewId());
        if (correction != null) correction.setId(ViewCompat.generateViewId());
    }

    @Override
    public TextView getDescriptionView() {
        return description;
    }

    @Override
    public TextView getCorrectionView() {
        return correction;
    }

    @Override
    public TextView getErrorView() {
        return error;
    }

    @Override
    public View getErrorDividerView() {
        return errorDivider;
    }

    @Override
    public View getDividerView() {
        return divider;
    }
}
