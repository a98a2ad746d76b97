/*
 * Describes a connection request's line filter as three parts separated by spaces: an inclusive or
 * exclusive label, the filter label, and the filtered lines joined by commas. A missing or empty
 * filter, or a request of another type, gives "".
 */
package de.talnolor.utils.optiondescriptions;

import android.content.Context;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

public class LineFilterDescription implements OptionsDescribable {
   private final Context context;
   private final ConnectionRequest connection;

   //Package visibility so only the Factory in this package can use this
   public LineFilterDescription(Context context, BaseRequest request) {
      this.context = context;
      this.connection = request instanceof ConnectionRequest ? (ConnectionRequest) request : null;
   }

   @Override
   public String getOptionsDescription() {
      return this.connection != null && this.connection.getLineFilter() != null && !this.connection.getLineFilter().isEmpty() ? (
              this.connection.isLineFilterInclusive() ? this.context.getString(R.string.haf_option_line_filter_inclusive) : this.context.getString(
                      R.string.haf_option_line_filter_exclusive)) + " " + this.context.getString(
              R.string.haf_option_line_filter_label) + " " + StringUtils.join(this.connection.getLineFilter(), ",") : "";
   }
}
