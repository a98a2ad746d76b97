/*
 * Stand-in for org.matomo.sdk.extra.TrackHelper of the Matomo Android SDK: builds screen views and
 * events and hands them to a Tracker.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public abstract static class BaseEvent {
        public abstract TrackMe build();

        public void with(Tracker tracker) {
            tracker.track(build());
        }
    }

    public static class Screen extends BaseEvent {
        private final String path;
        private String title;
        private final CustomVariables variables = new CustomVariables();

        Screen(String path) {
            this.path = path;
        }

        public Screen title(String title) {
            this.title = title;
            return this;
        }

        public Screen variable(int index, String name, String value) {
            variables.put(index, name, value);
            return this;
        }

        @Override
        public TrackMe build() {
            // The Matomo SDK adds the screen custom variables only when at least one is set; this
            // stub always sends them, as "{}" when none are.
            return new TrackMe()
                    .set(QueryParams.URL_PATH, path)
                    .set(QueryParams.ACTION_NAME, title)
                    .set(QueryParams.SCREEN_SCOPE_CUSTOM_VARIABLES, variables.toString());
        }
    }

    public static class EventBuilder extends BaseEvent {
        private final String category;
        private final String action;

        EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        @Override
        public TrackMe build() {
            return new TrackMe().set(QueryParams.EVENT_CATEGORY, category).set(QueryParams.EVENT_ACTION, action);
        }
    }
}
