package de.talnolor.maps.livemap;

import android.support.annotation.Nullable;

import de.talnolor.data.TrainJourney;

/**
 * Lets the map follow a vehicle of the live map.
 */
public interface PursuitHandler {

    /** Whether the map may follow a vehicle at all. */
    boolean isFollowAvailable();

    /** Whether the map follows a vehicle as soon as its flyout opens. */
    boolean isAutoFollow();

    boolean isFollowing();

    void follow(TrainJourney journey);

    /** Follows the vehicle and zooms in to at least the given level. */
    void followWithZoom(TrainJourney journey, int zoom);

    /** Ends following of the given vehicle; null ends any following. */
    void unfollow(@Nullable TrainJourney journey);
}
