/*
 * Choice field whose choices are the whole numbers from the content's "min" to "max", inclusive,
 * each keyed by its decimal string. A required field falls back to the first of them.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.choice.Choice;

import java.util.ArrayList;
import java.util.List;

public final class RangeField extends ChoiceField {

    public RangeField(final LayoutField f) {
        super(f);
    }

    @Override protected final String getFallbackValue() {
        if (getHostView().isRequired() && getChoices().size() > 0) {
            return getChoices().get(0).getFieldValue();
        }

        return super.getFallbackValue();
    }

    @Override public final void onClick(final DialogInterface d, final int which) {
		super.onClick(d, which);
	}

    @Override protected final List<Choice> loadChoices() {
        // Both bounds must be present in the field content; min 2 and max 4 give the keys "2", "3"
        // and "4". The base getChoices caches the result.
        final int min = getFieldModel().getContent().get("min").getAsInt();
        final int max = getFieldModel().getContent().get("max").getAsInt();

        final List<Choice> result = new ArrayList(max - min + 1);
        for (int i = min; i <= max; ++i) {
            final String key = String.valueOf(i);
            result.add(new Choice(key));
        }

        return result;
    }
}
