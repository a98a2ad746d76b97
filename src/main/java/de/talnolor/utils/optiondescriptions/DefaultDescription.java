/*
 * Fallback description for a single option. It is computed once in the constructor as the option's
 * display name plus its value text, combined through the haf_options_description_element format.
 * Subclasses change the result by overriding buildDescription or valueToString.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.OptionsDescribable;

import es.treenovum.desktop_app.ui.R;

public class DefaultDescription implements OptionsDescribable {

    private final String description;

    //Package visibility so only the Factory in this package can use this
    DefaultDescription(
            @NonNull Context context,
            @NonNull OptionUiElement definition,
            @NonNull BaseRequest request) {
        // buildDescription runs inside this constructor, so any subclass override runs before that
        // subclass's own constructor body. The subclasses shown keep no fields of their own.
        this.description = buildDescription(context, definition, request);
    }

    protected String buildDescription(
            @NonNull Context context,
            @NonNull OptionUiElement definition,
            @NonNull BaseRequest request) {
        Object value = request.getOptionValue(definition.getOptionKey());
        // An unset option yields "", and GroupDescription and ProductsDescription skip empty
        // texts.
        if (value == null) {
            return "";
        }
        return formatDescription(context, definition, valueToString(context, value));
    }

    /**
     * Package-private so EnumOptionDescription can apply the same name-and-value format to its
     * resolved value text.
     */
    String formatDescription(@NonNull Context context, @NonNull OptionUiElement definition,
            String valueDescription) {
        return context.getString(
                R.string.haf_options_description_element, OptionUiLoader.getOptionName(context, definition), valueDescription);
    }

    /**
     * Override hook for value text; IntOptionDescription formats the value as a distance here.
     */
    protected String valueToString(@NonNull Context context, @Nullable Object value) {
        return (value == null) ? "" : value.toString();
    }

    @Override
    public String getOptionsDescription() {
        return description;
    }
}
