/*
 * Stand-in for org.matomo.sdk.QueryParams of the Matomo Android SDK: the parameters of a tracking
 * request, by their names in the Matomo HTTP API.
 */
package org.matomo.sdk;

public enum QueryParams {
    SITE_ID("idsite"),
    SESSION_START("new_visit"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    SCREEN_SCOPE_CUSTOM_VARIABLES("cvar");

    private final String value;

    QueryParams(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
