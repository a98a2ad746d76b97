/*
 * Describes an enumerable option by mapping the value's ordinal to a string resource name from the
 * definition's value descriptions. When no resource applies, it falls back to the value's
 * toString, and when the option is not enumerable it falls back to DefaultDescription.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.TextFormatter;

public class EnumOptionDescription extends DefaultDescription {
    EnumOptionDescription(@NonNull Context context, @NonNull OptionUiElement definition, @NonNull BaseRequest request) {
        super(context, definition, request);
    }

    @Override
    protected String buildDescription(
            @NonNull Context context,
            @NonNull OptionUiElement definition,
            @NonNull BaseRequest request) {
        Object value = request.getOptionValue(definition.getOptionKey());
        if (value == null) {
            return "";
        }
        // If the option map entry is not enumerable, the result is the same as a
        // DefaultDescription would give.
        EnumerableRequestOption option = OptionUiLoader.findEnumOption(request, definition.getOptionKey());
        if (option == null) {
            return super.buildDescription(context, definition, request);
        }

        String valueName = valueToString(context, value);
        // Example: a value with ordinal 2 and three value descriptions uses the third resource
        // name; ordinal 3 or a negative ordinal keeps the plain value text.
        int ordinal = option.getValueOrdinal(value);

        if (ordinal >= 0 && ordinal < definition.getValueDescriptions().length) {
            String valueDescription = definition.getValueDescriptions()[ordinal];
            // The plain value text is also the default returned when the named resource is not
            // found.
            valueName = TextFormatter.getStringResourceByName(context, valueDescription, valueName);
        }

        return formatDescription(context, definition, valueName);
    }
}
