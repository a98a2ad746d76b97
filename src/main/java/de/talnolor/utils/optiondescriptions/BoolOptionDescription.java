/*
 * Describes a boolean option through string resource names taken from the UI definition. A true
 * value uses value description 1 and falls back to the option's name id; a false value uses value
 * description 0. Each name is resolved with an empty default.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.TextFormatter;

public class BoolOptionDescription extends DefaultDescription {
   BoolOptionDescription(@NonNull Context context, @NonNull OptionUiElement definition, @NonNull BaseRequest request) {
      super(context, definition, request);
   }

   @Override
   protected String buildDescription(@NonNull Context context, @NonNull OptionUiElement definition, @NonNull BaseRequest request) {
      Object value = request.getOptionValue(definition.getOptionKey());
      // A missing value or one that is not a Boolean produces "", so containers leave this option
      // out.
      if (!(value instanceof Boolean)) {
         return "";
      } else {
         // If the value is false and there are no value descriptions, stringId stays null and is
         // passed to getStringResourceByName together with the empty default.
         String stringId = null;
         if (((Boolean)value).booleanValue()) {
            if (definition.getValueDescriptions() != null && definition.getValueDescriptions().length > 1) {
               stringId = definition.getValueDescriptions()[1];
            } else {
               stringId = definition.getNameId();
            }
         } else if (definition.getValueDescriptions() != null && definition.getValueDescriptions().length > 0) {
            stringId = definition.getValueDescriptions()[0];
         }

         return TextFormatter.getStringResourceByName(context, stringId, "");
      }
   }
}
