package de.talnolor.profiles;

import android.support.annotation.NonNull;

/**
 * A serializer transforms Profiles into a string format and back into Profiles.
 * <ul>
 *     <li>{@link #serializeProfile(Profile)} - transforms a profile into a string representation</li>
 *     <li>{@link #loadProfile(String)} - transforms the given string into a profile</li>
 * </ul>
 */
interface ProfileSerializer {

    /**
     * Serializes a Profile into some string format.
     *
     * @param profile the profile to transform
     * @return the string representation of the profile
     */
    @NonNull
    String serializeProfile(@NonNull Profile profile);

    /**
     * Deserializes a profile, which has been serialized before by {@link #serializeProfile(Profile)}
     *
     * @param string the string representation of a profile
     * @return the profile created from the string
     */
    @NonNull
    Profile loadProfile(@NonNull String string);

}
