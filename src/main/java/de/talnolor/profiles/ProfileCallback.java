package de.talnolor.profiles;

import android.support.annotation.NonNull;

import de.talnolor.data.request.RequestError;

import java.util.List;

/**
 * A simple callback for the ProfileSyncer
 * This is required because with async requests, we can't use the return value of methods for this
 */
public interface ProfileCallback {
    /**
     * Callers here send errors as RequestError with a cloud read, write or parse code.
     */
    void onError(RequestError error);

    /**
     * Always the whole resulting list, which replaces the receiver's current one.
     */
    void onProfilesChanged(@NonNull List<Profile> profiles);
}
