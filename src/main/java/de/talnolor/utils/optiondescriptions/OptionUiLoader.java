/*
 * Loads option UI definition trees from raw JSON resources and caches each parsed group by
 * resource id in a static SparseArray. It also provides helpers for option display names and enum
 * option lookup, which the describers in this package use.
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.SparseArray;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.OptionUiParser;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.gson.JsonParseException;
import de.talnolor.utils.TextFormatter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class OptionUiLoader {
   /**
    * Keyed by raw resource id; this class never removes entries, so each resource is normally
    * parsed once and then served from memory.
    */
   private static SparseArray<OptionUiGroup> groupCache = new SparseArray<>();

   @NonNull
   public static OptionUiGroup loadGroup(Context context, @RawRes int optionConfigResourceId) {
      if (groupCache.get(optionConfigResourceId) == null) {
         // The parser is configured with the request option config from MainConfig.
         OptionUiParser parser = new OptionUiParser(MainConfig.getInstance().getRequestOptionConfig());
         // try-with-resources closes the reader and the underlying resource stream. Only a
         // successful parse is cached, so a failing resource is parsed again on the next call.
         try (Reader reader = new InputStreamReader(context.getResources().openRawResource(optionConfigResourceId))) {
            OptionUiGroup group = parser.read(reader);
            groupCache.put(optionConfigResourceId, group);
            return group;
         } catch (IOException | JsonParseException e) {
            // IO and JSON failures are rethrown as an unchecked IllegalArgumentException that
            // keeps the original cause.
            throw new IllegalArgumentException("Could not parse option UI definitions", e);
         }
      } else {
         return groupCache.get(optionConfigResourceId);
      }
   }

   public static String getOptionName(Context context, @NonNull OptionUiDefinition definition) {
      // Resolves the definition's name id to display text through
      // TextFormatter.getStringResourceOr.
      return TextFormatter.getStringResourceOr(context, definition.getNameId(), -1);
   }

   public static <RP extends BaseRequest> EnumerableRequestOption findEnumOption(RP request, String key) {
      if (request == null) {
         return null;
      }

      RequestOption option = request.getOptionMap().get(key);
      // Returns null for a null request, a missing key or a non-enum option; EnumOptionDescription
      // then falls back to the default text.
      return option != null && option.isEnum() ? (EnumerableRequestOption) option : null;
   }
}
