/*
 * Receives the profile tapped in ProfileListFragment, just before that screen goes back.
 */
package de.talnolor.ui.details;

import de.talnolor.profiles.Profile;

public interface ProfileSelectionListener {
    void onProfileSelected(Profile profile);
}
