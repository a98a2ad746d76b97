/*
 * Sends sessions, screens and events to a Matomo server through the Matomo SDK, using one Tracker
 * built from a URL and a site id. Each session start opens a new Matomo session and records
 * platform, OS version and app version as visit-scope custom variables. endSession flushes queued
 * hits with dispatch. Screen parameters become numbered screen variables, while event parameters
 * are folded into one action string.
 */
package de.talnolor.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

import java.util.List;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.CustomVariables;
import org.matomo.sdk.extra.TrackHelper;

class PiwikUsageTracker implements UsageTracker {

    private final Tracker tracker;
    private final String appVersion;

    public PiwikUsageTracker(Context context, String piwikUrl, int piwikId) {
        this.tracker = TrackerBuilder.createDefault(piwikUrl, piwikId).build(Matomo.getInstance(context));
        // Read once here; falls back to "unknown" when the package lookup fails.
        appVersion = getAppVersion(context);
    }

    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    @Override
    public void startSession(TrackingEntry param) {
        tracker.startNewSession();
        CustomVariables customVariables = new CustomVariables();
        // Slots 1 to 3 are fixed, and the variables travel as a string in the visit-scope query
        // parameter of one tracked hit.
        customVariables.put(1, "Platform", "Android");
        customVariables.put(2, "OS version", Build.VERSION.RELEASE);
        customVariables.put(3, "App version", appVersion);

        TrackMe config = new TrackMe();
        config.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
        tracker.track(config);
    }

    @Override
    public void endSession() {
        tracker.dispatch();
    }

    @Override
    public void trackScreen(TrackingEntry param) {
        TrackHelper.Screen builder = TrackHelper.track().screen(param.getName()).title(param.getName());
        // Variable slots start at 1 and follow the parameter list order, so the third parameter
        // lands in slot 3.
        int i = 0;
        for (TrackingParam p : param.getParams()) {
            builder.variable(++i, p.getName(), p.getValue());
        }
        ((TrackHelper.BaseEvent) builder).with(tracker);
    }

    @Override
    public void trackEvent(TrackingEntry param) {
        String action = joinParams(param.getParams());
        TrackHelper.track().event(param.getName(), action).with(tracker);
    }

    private String joinParams(List<TrackingParam> params) {
        // Action string: no parameters give "-", one gives its value alone, and more give "name:
        // value" pairs joined by "; ", e.g. a=1 and b=2 become "a: 1; b: 2".
        if (params.size() == 0) {
            return "-";
        } else if (params.size() == 1) {
            return params.get(0).getValue();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            TrackingParam param = params.get(i);
            if (i > 0) {
                builder.append("; ");
            }
            builder.append(param.getName());
            builder.append(": ");
            builder.append(param.getValue());
        }
        return builder.toString().trim();
    }
}
