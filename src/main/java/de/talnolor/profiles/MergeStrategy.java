package de.talnolor.profiles;

/**
 * enumeration for a strategy of merging (conflict resolution) profiles.
 * This is selected by the calling code
 */
enum MergeStrategy {
    /**
     * Resolved like TAKE_OURS by ProfileSyncer.
     */
    MANUAL,
    /**
     * Keeps the local profile in case of conflicts.
     */
    TAKE_OURS,
    /**
     * Keeps the remote profile in case of conflicts, overriding the local change.
     * This is used when refreshing the profiles from the cloud.
     */
    TAKE_THEIRS
}
