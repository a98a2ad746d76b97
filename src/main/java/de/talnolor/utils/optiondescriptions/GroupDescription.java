/*
 * Describes a group of options. For each child it asks OptionDescriptionFactory for a describer,
 * which can recurse into nested groups, and joins the non-empty child texts with the options
 * divider. The whole text is computed once, in the constructor.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;

import es.treenovum.desktop_app.ui.R;

import java.util.Iterator;

public class GroupDescription implements OptionsDescribable {
   private final String description;

   //Package visibility so only the Factory in this package can use this

   GroupDescription(@NonNull Context context, @NonNull OptionUiGroup definition, @NonNull BaseRequest request, boolean includeRestOfOptionDescription) {
      StringBuilder descriptionBuilder = new StringBuilder();
      // The iterator is raw, so each element is cast to OptionUiDefinition when it is read.
      Iterator childIterator = definition.getChildren().iterator();

      while(childIterator.hasNext()) {
         OptionUiDefinition childDefinition = (OptionUiDefinition)childIterator.next();
         // includeRestOfOptionDescription is passed through unchanged, so nested products
         // descriptions use the same forceShow setting.
         OptionsDescribable result = OptionDescriptionFactory.create(context, childDefinition, request, includeRestOfOptionDescription);
         String childDescription = result.getOptionsDescription();
         // Children with empty text are skipped, so no doubled or leading dividers appear.
         if (!childDescription.isEmpty()) {
            if (descriptionBuilder.length() > 0) {
               descriptionBuilder.append(dividerText(context));
            }

            descriptionBuilder.append(childDescription);
         }
      }

      this.description = descriptionBuilder.toString();
   }

   @NonNull
   static String dividerText(@NonNull Context context) {
      return context.getString(R.string.haf_options_divider);
   }

   @Override
   public String getOptionsDescription() {
      return this.description;
   }
}
