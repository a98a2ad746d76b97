package de.talnolor.maps.livemap;

import android.support.annotation.Nullable;

import de.talnolor.data.Location3;

/**
 * Lets the map follow a vehicle of the live map.
 */
public interface PursuitHandler {

    /** Whether the map may follow a vehicle at all. */
    boolean isFollowAvailable();

    /** Whether the map follows a vehicle as soon as its flyout opens. */
    boolean isAutoFollow();

    boolean isFollowing();

    void follow(Location3 journey);

    /** Follows the vehicle and zooms in to at least the given level. */
    void followWithZoom(Location3 journey, int zoom);

    /** Ends following of the given vehicle; null ends any following. */
    void unfollow(@Nullable Location3 journey);
}
