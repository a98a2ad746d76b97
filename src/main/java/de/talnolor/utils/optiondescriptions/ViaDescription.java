/*
 * Describes a connection request's via stops, one entry per filled slot with the options divider
 * between entries. Each entry can also carry a stay duration when the VIA_DURATION_ENABLED config
 * flag is on and the duration is positive. A request of another type gives "".
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class ViaDescription implements OptionsDescribable {
   private final Context context;
   private final ConnectionRequest connection;

   //Package visibility so only the Factory in this package can use this
   ViaDescription(Context context, BaseRequest request) {
      this.context = context;
      // A request of another type is stored as null, which makes getOptionsDescription return "".
      this.connection = request instanceof ConnectionRequest ? (ConnectionRequest) request : null;
   }

   @Override
   public String getOptionsDescription() {
      if (connection == null) {
         return "";
      }
      StringBuilder descriptionBuilder = new StringBuilder();
      // add the via to the description
      for (int i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
         GeoLocation location = connection.getVia(i);
         if (location != null) {
            if (descriptionBuilder.length() > 0) {
               descriptionBuilder.append(context.getString(R.string.haf_options_divider));
            }
            descriptionBuilder.append(context.getString(R.string.haf_via_description, location.getName()));

            // add the via stay time if enabled
            int stayTime = connection.getViaDuration(i);
            if (AppConfig.getInstance().getBoolean("VIA_DURATION_ENABLED", false) && stayTime > 0) {
               // Appended right after this via's entry and before any later divider, so the
               // duration stays attached to its own stop.
               descriptionBuilder.append(" ").append(
                       context.getString(R.string.haf_via_duration_description, TextFormatter.formatDurationHm(context, stayTime)));
            }
         }
      }
      return descriptionBuilder.toString();
   }
}
