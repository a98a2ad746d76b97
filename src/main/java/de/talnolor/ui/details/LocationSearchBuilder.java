package de.talnolor.ui.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.locations.SuggestionAdapterBuilder;

/**
 * Builder to create a LocationSearchFragment. The chosen location is passed to the given
 * listener, the settings control which entries the suggestion list offers.
 */
public class LocationSearchBuilder {

    final LocationSearchParams params;
    final SuggestionAdapterBuilder settings;

    /**
     * fragment may be null. It is shown on dismissal when returnToCaller is not set.
     */
    public LocationSearchBuilder(@NonNull Context context, @Nullable TalnolorFragment fragment, @NonNull AddressPickListener connection) {
        this.params = new LocationSearchParams(fragment, connection);
        this.settings = new SuggestionAdapterBuilder(context);
    }

    /**
     * Sets the initial text of the search field.
     * If null, the edittext will start empty.
     *
     * @param query possible initial query, or null
     */
    public LocationSearchBuilder withInitialText(String query) {
        // The fragment shares this params object, so changes made here after build() still reach
        // it.
        params.initialText = query;
        return this;
    }

    /**
     * Sets the hint displayed in the empty search edittext.
     *
     * @param hint hint for the edittext
     * @return this builder
     */
    public LocationSearchBuilder withHint(String hint) {
        params.hint = hint;
        return this;
    }

    /**
     * Sets the request code to return chosen location with.
     */
    public LocationSearchBuilder withRequestCode(int requestCode) {
        params.requestCode = requestCode;
        return this;
    }

    /**
     * Sets whether dismissing the search passes an empty result to the listener instead of
     * returning to the calling fragment.
     */
    public LocationSearchBuilder withReturnToCaller(boolean returnToCaller) {
        params.returnToCaller = returnToCaller;
        return this;
    }

    /**
     * Sets the compact mode. In compact mode the current position and the map are not offered.
     */
    public LocationSearchBuilder withCompactMode(boolean compact) {
        params.compactMode = compact;
        return this;
    }

    /**
     * Sets the subtitle passed to the location search.
     *
     * @param subtitle the subtitle
     */
    public LocationSearchBuilder withSubtitle(String subtitle) {
        params.subtitle = subtitle;
        return this;
    }

    /**
     * Lets the keyboard show the "go" action instead of the "search" action.
     * @return this builder
     */
    public LocationSearchBuilder withFocusInput() {
        params.focusInput = true;
        return this;
    }

    /**
     * Sets whether the current position is offered.
     * @return this builder
     */
    public LocationSearchBuilder withMapButton(boolean enabled) {
        // This and the following setters change only the adapter settings, which take effect when
        // build() creates the adapter.
        settings.setShowCurrentPosition(enabled);
        return this;
    }

    /**
     * Sets whether nearby locations are offered.
     * @return this builder
     */
    public LocationSearchBuilder withVoiceButton(boolean enabled) {
        settings.setShowNearby(enabled);
        return this;
    }

    /**
     * Sets whether points of interest are offered.
     * @return this builder
     */
    public LocationSearchBuilder withFavoriteButton(boolean enabled) {
        settings.setShowPoi(enabled);
        return this;
    }

    /**
     * Sets whether journeys are offered.
     * @return this builder
     */
    public LocationSearchBuilder withHistoryButton(boolean enabled) {
        settings.setShowJourneys(enabled);
        return this;
    }

    public LocationSearchFragment build() {
        // Compact mode overrides earlier settings: current position and map are switched off
        // whatever withMapButton set.
        if (params.compactMode) {
            settings.setShowCurrentPosition(false);
            settings.setShowMap(false);
        }

        return new LocationSearchFragment(this);
    }

}
