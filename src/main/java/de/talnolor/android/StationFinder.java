/*
 * Runs the app's station search when started with the get-stop action and hands the picked
 * location back to the calling activity as its result. handleStartIntent recognises the action,
 * sets a cancelled result up front and opens the search screen. onLocationPicked later replaces
 * that result and closes the activity.
 */
package de.talnolor.android;

import android.app.Activity;
import android.content.Intent;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppInfo;

/**
 * Activity that answers "de.talnolor.android.ACTION_GET_STOP" by returning the picked station to the
 * caller.
 */
public class StationFinder extends TalnolorApp implements AddressPickListener {

  /**
   * Only locations of type 1 are returned, with name, id and both geo coordinates as extras. A
   * null or other location gives RESULT_CANCELED with no extras.
   */
  @Override
  public void onLocationPicked(GeoLocation loc, int data) {

    Intent returnIntent = new Intent();

    // only locations of type 1 (stations) are returned
    if (loc == null || loc.getType() != 1) {
      setResult(Activity.RESULT_CANCELED, returnIntent);
    } else {
      returnIntent.putExtra("station.name", loc.getName());
      returnIntent.putExtra("station.id", loc.getId());
      returnIntent.putExtra("station.geo.x", loc.getGeoX());
      returnIntent.putExtra("station.geo.y", loc.getGeoY());

      setResult(Activity.RESULT_OK, returnIntent);
    }

    finish();
  }

  @Override
  public boolean handleStartIntent() {

    Intent intent = getIntent();

    if (intent != null && intent.getAction() != null) {
      if ("de.talnolor.android.ACTION_GET_STOP".equals(intent.getAction())) {
        setStartScreenEnabled(false);

        // Setting the cancelled result first means that leaving without a pick still returns
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, new Intent());

        // Clearing the action means a later check of this intent returns false and does not open
        // the search a second time.
        intent.setAction(null);

        String title = intent.getStringExtra("showtitle");
        String hint = intent.getStringExtra("showhint");

        // Defaults to false when the extra is absent.
        boolean currentPosFilter = intent.getBooleanExtra("filter.currentPos", false);

        AppInfo.screen(new StationSearchRunnable(this, currentPosFilter, hint, title));

        return true;
      }

    }
    // Returns false when there is no action or the action is a different one.
    return false;
  }
}
