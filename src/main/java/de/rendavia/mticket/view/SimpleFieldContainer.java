/*
 * A container without product scope, built only from blocks. It can attach one action listener to
 * every field, and it restores field values at construction by calling notifyShown.
 */
package de.rendavia.mticket.view;

import android.content.Context;

import java.util.List;

public final class SimpleFieldContainer extends FieldContainer {

    public SimpleFieldContainer(Context context, List<LayoutBlock> fields) {
        this(context, fields, null);
    }

    public SimpleFieldContainer(Context context, List<LayoutBlock> blocks, ActionListener listener) {
        super(context, blocks, null);

        // Passing a null listener skips attaching; the values are restored either way.
        if (listener != null) {
            applyFieldUpdate(listener);
        }

        notifyShown();
    }

}
