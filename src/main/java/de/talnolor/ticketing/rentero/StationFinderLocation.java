/*
 * Reads a station picked through the station finder bridge from intent extras and exposes it as a
 * library location.
 */
package de.talnolor.ticketing.rentero;

import android.content.Intent;
import android.location.Location;

import de.rendavia.mticket.TmsSource;

class StationFinderLocation implements TmsSource {

    final EosStationFinderBridge bridge;
    final Intent intent;

    StationFinderLocation(EosStationFinderBridge bridge, Intent intent) {
        this.bridge = bridge;
        this.intent = intent;
    }

    @Override
    public String getTMSIdentifier() {
        // A missing id extra shows up as the string "-1".
        return intent.getIntExtra("station.id", -1) + "";
    }

    @Override
    public String getTMSName() {
        return intent.getStringExtra("station.name");
    }

    @Override
    public int getTMSType() {
        return 0;
    }

    @Override
    public String getTMSRegion() {
        return null;
    }

    @Override
    public Location getTMSGeoLocation() {
        // Coordinates arrive as integers in millionths of a degree, so an x of 8682127 becomes
        // longitude 8.682127. Missing extras give 0.0.
        int x = intent.getIntExtra("station.geo.x", 0);
        int y = intent.getIntExtra("station.geo.y", 0);

        Location l = new Location("de.talnolor.android.StationFinder");

        l.setLongitude(x / 1E6);
        l.setLatitude(y / 1E6);

        return l;
    }

}
