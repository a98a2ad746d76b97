/*
 * Describes an integer option as a distance. TextFormatter.formatDistance supplies the value text,
 * while DefaultDescription supplies the name and format.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.TextFormatter;

public class IntOptionDescription extends DefaultDescription {
   IntOptionDescription(@NonNull Context context, @NonNull OptionUiElement definition, @NonNull BaseRequest request) {
      super(context, definition, request);
   }

   @Override
   protected String valueToString(@NonNull Context context, Object value) {
      // Reached only after DefaultDescription.buildDescription has found a non-null value, which
      // is then cast to Integer.
      return TextFormatter.formatDistance(context, ((Integer)value).intValue());
   }
}
