package de.talnolor.ui.notification.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.PushItem;
import es.treenovum.desktop_app.ui.R;

/**
 * Texts that describe the settings of a push item.
 */
public final class PushTextFormatter {
    private PushTextFormatter() {
    }

    /**
     * The item's days of operation and whether it is paused today, separated by commas; empty
     * when neither applies.
     */
    public static String getFlagText(Context context, PushItem item) {
        List<String> flags = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getOperatingDaysText())) {
            flags.add(item.getOperatingDaysText());
        }
        if (item.isPausedToday()) {
            flags.add(context.getString(R.string.haf_push_ov_pausetoday));
        }
        return TextUtils.join(", ", flags);
    }
}
