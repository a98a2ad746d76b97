package de.talnolor.ticketing.rentero;

import android.app.Activity;
import android.os.Bundle;

import de.rendavia.mticket.RenteroLibrary;

/**
 * Hands a station picked in the app's station finder to the ticket shop: started with the
 * station's extras (station.id, station.name, station.geo.x/y in micro degrees), it returns the
 * station as the shop's location result and closes.
 */
public class EosStationFinderBridge extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("station.id")) {
            RenteroLibrary.setLocationResult(this, new StationFinderLocation(this, getIntent()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
