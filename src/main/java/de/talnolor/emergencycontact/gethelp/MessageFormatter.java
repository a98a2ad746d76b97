/*
 * Builds the texts shown and sent on the get-help screen from string resources. These are the
 * emergency message, filled with place name, fix age and time-zone offset, plus the no-location
 * and in-progress notices.
 */
package de.talnolor.emergencycontact.gethelp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;

import es.treenovum.desktop_app.ui.R;

public class MessageFormatter {

    private final Context context;

    public MessageFormatter(@NonNull Context context) {
        this.context = context;
    }

    public CharSequence formatMessage(@NonNull String fixName, int age, int timezoneOffset) {
        // Only the template is parsed as HTML, so its markup becomes styled text; the other two
        // texts are returned as plain resource strings.
        return Html.fromHtml(context.getString(
                R.string.haf_emergency_message_template,
                fixName,
                age,
                timezoneOffset));
    }

    public CharSequence getNoLocationText() {
        return context.getString(R.string.haf_emergency_no_location_available);
    }

    public CharSequence getUpdateInProgressText() {
        return context.getString(R.string.haf_emergency_location_update_in_progress);
    }

}
