package de.talnolor.ar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.BooleanStateCallback;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MapScreenHost;
import de.talnolor.app.NavigationListener;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppServices;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;

/**
 * Activity for Augmented Reality screen
 */
public class ARActivity extends AppCompatActivity implements SensorEventListener, TalnolorActivityHost {

    /**
     * Maximum relevant distance for stations, in meters
     */
    private static final int STATIONS_MAX_DISTANCE = 2000;
    /**
     * Number of previous azimuth values required for low-pass filter
     */
    private static final int AZIMUTH_HISTORY_SIZE = 10;
    /**
     * Minimal azimuth change that can be considered significant enough to change view
     */
    private static final float AZIMUTH_CHANGE_THRESHOLD = 1f;
    /**
     * Minimal pitch change that can be considered significant enough to change view
     */
    private static final float PITCH_CHANGE_THRESHOLD = 3f;
    /**
     * Upper limit in angle of inclination for positioning station items
     */
    private static int tiltHighLimit = 25;
    /**
     * Lower limit in angle of inclination for positioning station items
     */
    private static int tiltLowTinkLimit = 10;
    /**
     * Suppresses the location progress dialog when set
     */
    boolean locationRequested;
    /**
     * Angle of inclination (in degrees) calculated from the sensors
     */
    private double pitch;
    /**
     * View direction in degrees, computed from the sensors
     */
    public float azimuth = 0f;
    /**
     * Indicates whether onSensorChanged triggered a new azimuth value sufficiently different to last one to redo the layout
     */
    private boolean azimuthChanged = true;
    /**
     * Indicates whether onSensorChanged triggered a new incline value sufficiently different to last one to redo the layout
     */
    private boolean pitchChanged = true;
    /**
     * Manages location updates
     */
    private LocationManager locationManager;
    /**
     * Stores criteria for the location provider
     */
    private Criteria criteria;
    /**
     * Current location as reported by Android
     */
    Location lastLocation;
    /**
     * Manages sensor events
     */
    private SensorManager sensorManager;
    /**
     * Id obtained from the request loader, released in onDestroy
     */
    private int requestId;
    /**
     * Location at which stations were last loaded
     */
    private Location lastFixLocation;
    /**
     * Displays the current location
     */
    private TextView infoBar;
    /**
     * Enables camera on the screen
     */
    CameraPreview cameraPreview;
    /**
     * Container with all AR items. Use more specific fields stationsContainer, entryPointsContainer if possible
     */
    private AbsoluteLayout currentContainer;
    /**
     * Container with station items
     */
    AbsoluteLayout stationsContainer;
    /**
     * Container with entry points items
     */
    private KrakenLayout entryPointsContainer;
    /**
     * Frame holding the camera preview and the screens
     */
    private FrameLayout frameContainer;
    /**
     * Frame with stations screen
     */
    private LinearLayout stationsFrame;
    /**
     * Frame with entry points screen
     */
    private LinearLayout entryPointsFrame;
    /**
     * Container with footer of stations screen
     */
    private LinearLayout moreContainer;
    /**
     * Container with text instructions of stations screen
     */
    private LinearLayout infoContainer;
    /**
     * Left side container of stations screen
     */
    private LinearLayout leftContainer;
    /**
     * Right side container of stations screen
     */
    private LinearLayout rightContainer;
    /**
     * Arrow icon on the left for pointing to entry point
     */
    private ImageView arrowLeft;
    /**
     * Arrow icon on the right for pointing to entry point
     */
    private ImageView arrowRight;
    /**
     * Station name of active entry point in footer of stations screen
     */
    private TextView nameView;
    /**
     * Distance info of active entry point in footer of stations screen
     */
    private TextView distanceView;
    /**
     * Container with line names for active entry point in footer of stations screen
     */
    private LinearLayout linesContainer;
    /**
     * Entry points button in footer of stations screen
     */
    private ImageButton entryPointsButton;
    /**
     * List of departures at the active entry point in footer of stations screen
     */
    ListView departureList;
    /**
     * Progress bar for list of departures in footer of stations screen
     */
    ProgressBar departureProgress;
    /**
     * Container with footer of entry points screen
     */
    private LinearLayout entryPointsMoreContainer;
    /**
     * Container with station name of active entry point in footer of entry points screen
     */
    private TextView entryPointNameView;
    /**
     * Container with distance info of active entry point in footer of entry points screen
     */
    private TextView entryPointDistanceView;
    /**
     * Back button in footer of entry points screen
     */
    private Button backButton;
    /**
     * Allows showing or hiding the infoBar
     */
    private static final boolean DEBUG = false;
    /**
     * Minimal distance which has to be traveled to change the location
     */
    private static final int MIN_LOCATION_MOVEMENT = 50;
    /**
     * Accuracy limit in meters; less accurate fixes are ignored
     */
    private static final float MIN_LOCATION_ACCURACY = 1000;
    /**
     * Task loading departures for the active entry point
     */
    private ArDeparturesLoadTask locationNameTask;
    /**
     * Stores values from the accelerometer
     */
    private float[] gravityValues = new float[3];
    /**
     * Stores values from the geomagnetic sensor
     */
    private float[] geomagneticValues = new float[3];
    /**
     * Width of a station item in pixels
     */
    private int itemWidth = 0;
    /**
     * Height of a station item in pixels
     */
    private int itemHeight = 0;
    /**
     * Number of pixels for a full turn around
     */
    private int pixelsPerTurn = 0;
    /**
     * Number of pixels to cover length of STATIONS_MAX_DISTANCE
     */
    private int verticalRange = 0;
    /**
     * Indicates whether the starting Intent contained a location
     */
    private boolean hasIntentLocation = false;
    /**
     * Task asynchronously generating station items around location.
     * Only one instance at a time.
     */
    ArLocationTask locationTask;
    /**
     * Timer triggering the periodic refresh
     */
    private Timer updateTimer;

    /**
     * List of station item styles
     */
    ArrayList<ArItemStyle> arItems;
    /**
     * Listener for location request results
     */
    private ArLocationRequestListener locationListener;
    /**
     * RequestLoader for location updates.
     */
    private RequestLoader locationService;
    /**
     * Active entry point item in stations screen
     */
    ArViewState entryPointItem;
    Departure pendingCategory;
    /**
     * All station items for stationsContainer
     */
    ArrayList<ArViewState> stationItems = new ArrayList<ArViewState>();
    /**
     * All items for entryPointsContainer
     */
    private ArrayList<ArViewState> entryPointItems = new ArrayList<ArViewState>();
    /**
     * Task arranging the station items
     */
    ArStationsTask stationsTask;
    /**
     * Half of pi, used for the pitch computation
     */
    private static double halfPi = Math.PI / 2.0;
    /**
     * Used to post station reloads
     */
    Handler handler = new Handler();
    /**
     * Indicates whether sortStations process has finished and station items present a geographical overview
     */
    public boolean sortDone = false;
    /**
     * Currently selected item in entryPointContainer
     */
    private ArViewState selectedItem;
    /**
     * Distinguishes the entryPointsContainer (mode 1) from stationsContainer (mode 0)
     */
    private int viewMode = 0;
    /**
     * Indicates whether the active entry point follows the view direction (false after the user clicked an item)
     */
    boolean entryPointExpanded = true;
    /**
     * Indicates whether it's necessary to redo finding free positions because of new entry points
     */
    private boolean needsRebuild;
    /**
     * Last few azimuth readings for running average
     */
    private float[] azimuthHistory;
    /**
     * Head item of the entry points screen
     */
    private LinearLayout trafficView;
    /**
     * Dialog asking whether to update the stations for a new location
     */
    private AlertDialog locationDialog;
    /**
     * Progress dialog shown while locating
     */
    ProgressDialog progressDialog;
    /**
     * Compares distance between station items
     */
    private Comparator<? super ArViewState> distanceComparator = new ArDistanceComparator(this);
    /**
     * Click listener of the stations footer
     */
    private View.OnClickListener containerClickListener = new ArActionsButtonListener(this);
    /**
     * Click listener of the stations container
     */
    private View.OnClickListener stationsClickListener = new ArRefreshListener(this);
    /**
     * Click listener of the entry points button
     */
    private View.OnClickListener entryPointsClickListener = new ArEntryPointsButtonListener(this);
    /**
     * Click listener of the back button in entryPointsFrame
     */
    private View.OnClickListener backClickListener = new ArBackButtonListener(this);

    @Override
    public ScreenStackManager getScreenStack() {
        return getTalnolorApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android rejects them once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be set before any item layout is created in createItemLayout.
        inflater = LayoutInflater.from(this);

        // Create our Preview view and set it
        cameraPreview = new CameraPreview(this);

        setContentView(es.treenovum.desktop_app.ui.R.layout.ar_activity);

        infoBar = (TextView) findViewById(es.treenovum.desktop_app.ui.R.id.infobar);
        infoBar.setVisibility(DEBUG ? View.VISIBLE : View.GONE);

        frameContainer = (FrameLayout) findViewById(es.treenovum.desktop_app.ui.R.id.frames);

        stationsFrame = (LinearLayout) findViewById(es.treenovum.desktop_app.ui.R.id.stationsFrame);

        stationsContainer = (AbsoluteLayout) findViewById(es.treenovum.desktop_app.ui.R.id.stationsContainer);
        stationsContainer.setOnClickListener(stationsClickListener);
        arrowLeft = (ImageView) findViewById(es.treenovum.desktop_app.ui.R.id.arrowleft);
        arrowRight = (ImageView) findViewById(es.treenovum.desktop_app.ui.R.id.arrowright);

        moreContainer = (LinearLayout) stationsFrame.findViewById(es.treenovum.desktop_app.ui.R.id.moreContainer);
        infoContainer = (LinearLayout) stationsFrame.findViewById(es.treenovum.desktop_app.ui.R.id.infoContainer);
        infoContainer.setVisibility(View.VISIBLE);
        TextView infoText = (TextView) infoContainer.findViewById(es.treenovum.desktop_app.ui.R.id.text);
        infoText.setText(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_stations_instructions));
        leftContainer = (LinearLayout) stationsFrame.findViewById(es.treenovum.desktop_app.ui.R.id.leftContainer);
        leftContainer.setVisibility(View.GONE);
        rightContainer = (LinearLayout) stationsFrame.findViewById(es.treenovum.desktop_app.ui.R.id.rightContainer);
        rightContainer.setVisibility(View.GONE);
        nameView = (TextView) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.name);
        distanceView = (TextView) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.dist);
        entryPointsButton = (ImageButton) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.btnEntryPoints);
        entryPointsButton.setOnClickListener(entryPointsClickListener);
        entryPointsButton.setVisibility(View.INVISIBLE);
        linesContainer = (LinearLayout) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.linesContainer);
        departureProgress = (ProgressBar) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.pbDepartures);
        departureProgress.setVisibility(View.GONE);
        departureList = (ListView) moreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.departureList);
        moreContainer.setOnClickListener(containerClickListener);

        entryPointsFrame = (LinearLayout) findViewById(es.treenovum.desktop_app.ui.R.id.epFrame);
        entryPointsFrame.setVisibility(View.GONE);
        entryPointsContainer = (KrakenLayout) findViewById(es.treenovum.desktop_app.ui.R.id.epContainer);
        entryPointsMoreContainer = (LinearLayout) entryPointsFrame.findViewById(es.treenovum.desktop_app.ui.R.id.moreContainer);
        entryPointNameView = (TextView) entryPointsMoreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.name);
        entryPointDistanceView = (TextView) entryPointsMoreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.dist);
        backButton = (Button) entryPointsMoreContainer.findViewById(es.treenovum.desktop_app.ui.R.id.btnBack);
        backButton.setText(getString(es.treenovum.desktop_app.ui.R.string.haf_back));
        backButton.setOnClickListener(backClickListener);

        // The id is released in onDestroy; each create registers exactly once.
        requestId = RequestManager.getLoader(this).register();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        arItems = new ArrayList<ArItemStyle>();
        arItems.add(new ArItemStyle(0x00000000, es.treenovum.desktop_app.ui.R.color.ar_unknown, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_grey, 0));
        arItems.add(new ArItemStyle(0x00000007, es.treenovum.desktop_app.ui.R.color.ar_main, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_grey, es.treenovum.desktop_app.ui.R.drawable.ar_item_main));
        arItems.add(new ArItemStyle(0x00000010, es.treenovum.desktop_app.ui.R.color.ar_sbahn, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_green, es.treenovum.desktop_app.ui.R.drawable.ar_item_sbahn));
        arItems.add(new ArItemStyle(0x00000080, es.treenovum.desktop_app.ui.R.color.ar_underground, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_blue, es.treenovum.desktop_app.ui.R.drawable.ar_item_underground));
        arItems.add(new ArItemStyle(0x00000100, es.treenovum.desktop_app.ui.R.color.ar_tram, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_red, es.treenovum.desktop_app.ui.R.drawable.ar_item_tram));
        arItems.add(new ArItemStyle(0x00000020, es.treenovum.desktop_app.ui.R.color.ar_bus, es.treenovum.desktop_app.ui.R.drawable.ar_item_top_purple, es.treenovum.desktop_app.ui.R.drawable.ar_item_bus));

        readIntentLocation(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getLoader(this).unregister(requestId);
    }

    /**
     * Reads location from Intent and sets as last fix location.
     *
     * @param data Intent with location data
     */
    private void readIntentLocation(Intent data) {
        if (data != null) {
            String locName = data.getStringExtra("locname");
            String locString = data.getStringExtra("location");
            // Both extras are needed; with either missing the activity waits for a device
            // location.
            if (locName != null && locString != null) {
                GeoLocation loc = GeoLocation.create(locName, locString);
                Location postLocation = new Location("");
                // Coordinates are stored in millionths of a degree: 48137000 becomes 48.137.
                postLocation.setLatitude((double) (loc.getLatitudeE6()) / 1e6);
                postLocation.setLongitude((double) (loc.getLongitudeE6()) / 1e6);
                // Accuracy 1 lets this location pass the accuracy filter in onLocationChanged.
                postLocation.setAccuracy(1);
                onLocationChanged(postLocation);
                // Set after the call, so requestLocation later skips device location updates for a
                // location passed in by the Intent.
                hasIntentLocation = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The azimuth offset and the item layout assume landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        boolean hardwareOk = true;
        if (sensorManager != null) {
            Sensor msensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Sensor gsensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Both sensors are needed; a missing one shows the sensor dialog and registers
            // neither.
            if (msensor != null && gsensor != null) {
                sensorManager.registerListener(this, msensor, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, gsensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                hardwareOk = false;
            }
        } else {
            hardwareOk = false;
        }
        if (!hardwareOk) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_error_title))
                    .setMessage(getString(es.treenovum.desktop_app.ui.R.string.haf_error_ar_sensor))
                    .setNegativeButton(getString(es.treenovum.desktop_app.ui.R.string.haf_ok), new ArSensorErrorListener(this)).create();
            alertDialog.show();
        } else {
            // GPS must be enabled and the device online before the preview and the layout listener
            // are set up.
            if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsError();
            } else if (!AppInfo.isOnline(getContext())) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_error_title))
                        .setMessage(getString(es.treenovum.desktop_app.ui.R.string.haf_error_device_offline))
                        .setNegativeButton(getString(es.treenovum.desktop_app.ui.R.string.haf_quit), new ArQuitListener(this)).create();
                alertDialog.show();
            } else {
                // Pre-draw listeners run after layout, when the container width and height are no
                // longer 0.
                stationsContainer.getViewTreeObserver().addOnPreDrawListener(new ArPreDrawListener(this));

                // add at index 0 so the preview lies behind the other views
                frameContainer.addView(cameraPreview, 0);
            }
        }
    }

    /**
     * Shows dialog with warning about switched off GPS on the UI thread.
     */
    final void showGpsError() {
        // Can be called off the UI thread; the dialog is always shown on the UI thread.
        runOnUiThread(new ArGpsErrorDialog(this));
    }

    public void showCameraError() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_error_title))
                .setMessage(getString(es.treenovum.desktop_app.ui.R.string.haf_error_ar_camera))
                .setNeutralButton(getString(es.treenovum.desktop_app.ui.R.string.haf_ok), new ArCameraErrorListener(this)).create();
        alertDialog.show();
    }

    /**
     * Select visible container, clear the other one, clean selection.
     *
     * @param mode new view mode (0: stations, 1: entry points)
     */
    protected synchronized void setViewMode(int mode) {
        // Mode 0 shows stations, mode 1 entry points; other values only store the mode.
        viewMode = mode;
        if (viewMode == 0) {
            entryPointsFrame.setVisibility(View.GONE);
            stationsFrame.setVisibility(View.VISIBLE);
        } else if (viewMode == 1) {
            // Dropping the head view makes rebuildViews create a new one for the current entry
            // point.
            trafficView = null;
            entryPointItems.clear();
            stationsFrame.setVisibility(View.GONE);
            entryPointsFrame.setVisibility(View.VISIBLE);
            selectItem(entryPointItem);
            arrangeEntryPoints(lastLocation, entryPointItem);
            needsRebuild = true;
        }
    }

    final void startLocationUpdates() {
        requestLocation();
        updateTimer = new Timer();
        // First refresh after 500 ms, then every 150 ms, until onPause cancels the timer.
        updateTimer.scheduleAtFixedRate(new ArRefreshTimerTask(this), 500, 150);
    }

    /**
     * Called periodically by the refresh timer.
     * <p>
     * Refreshes the info bar with location data, rebuilds the item views when needed and lays out the items
     * again when azimuth or pitch changed noticeably.
     */
    protected void refreshInfo() {
        if (lastLocation != null && infoBar.getVisibility() == View.VISIBLE) {
            infoBar.setText(String.format("%s \u00b1%.0fm %s Dir: %4.1f Inc: %4.1f", lastLocation.getProvider().toUpperCase(), lastLocation.getAccuracy(), formatAge(elapsedMillis(lastLocation.getTime())), azimuth, pitch));
        }

        // Nothing is drawn before the stations have been arranged at least once.
        if (sortDone) {
            // In stations mode the active entry point is cleared before a rebuild and picked again
            // by layoutItems from the view direction.
            if (needsRebuild) {
                if (viewMode == 0) {
                    selectEntryPoint(null, false);
                }
                rebuildViews();
            }
            // Both flags start true, so the first tick after sorting always lays the items out.
            if (azimuthChanged || pitchChanged) {
                layoutItems();
                azimuthChanged = false;
                pitchChanged = false;
            }

        }

    }

    /**
     * Positions items for current view direction (azimuth) and pitch, and makes the item closest to the
     * view direction the active entry point.
     */
    private void layoutItems() {
        int width = 0;
        ArViewState minWidthItem = null;
        AbsoluteLayout.LayoutParams mp;
        float minWidthDif = Float.POSITIVE_INFINITY;
        int minWidth = Integer.MAX_VALUE;
        Point hp = null;
        float[] kPoints = null;

        ArrayList<ArViewState> viewItems;
        if (viewMode == 0) {
            currentContainer = stationsContainer;
            viewItems = stationItems;
        } else {
            currentContainer = this.entryPointsContainer;
            viewItems = entryPointItems;
            entryPointsContainer.reset();
        }

        int dl = angleToX(azimuth); // view direction in pixels
        // compute X position pivoted on the item's middle point
        int sscal = (int) (itemWidth / 2.0f);
        // With pixelsPerTurn 14400 and azimuth 90, angleToX gives 3599. Adding half an item width
        // and subtracting half the container width makes an item whose heading equals the azimuth
        // end up centred horizontally.
        dl = dl + sscal;

        int halfWindowWidth = (int) (stationsContainer.getWidth() / 2.0f);
        dl -= halfWindowWidth;

        // vertical offset depending on the inclination
        int dy;
        // The tilt limits map pitch to a vertical shift: above 25 degrees no shift, below 10
        // degrees a shift of the full container height, linear in between.
        if (pitch > tiltHighLimit) {
            dy = 0;
        } else if (pitch < tiltLowTinkLimit) {
            dy = stationsContainer.getHeight();
        } else {
            // linear on inclination
            double scal;
            // Example: pitch 17.5 gives scal 0.5 and dy half the container height.
            scal = (pitch - tiltLowTinkLimit) / (double) (tiltHighLimit - tiltLowTinkLimit);
            dy = (int) ((1 - scal) * stationsContainer.getHeight());
        }

        int vx;
        int vy;

        float iazimuth;
        int nbPoints = viewItems.size();

        if (viewMode == 1) {
            kPoints = new float[nbPoints * 4]; // line points
            hp = this.entryPointsContainer.getHeadPosition();
        }

        for (int i = 0; i < nbPoints; i++) {

            ArViewState item = viewItems.get(i);

            View view = item.getView();
            if (view != null) {
                // Screen x of the item relative to the view direction, taken modulo one full turn.
                // Java's % keeps the sign of the dividend, so negative results are possible. The
                // item's getWidth is the x position set through setSize in placeItem.
                vx = (pixelsPerTurn + item.getWidth() - dl) % pixelsPerTurn;
                // Items less than one item width left of the screen keep their negative x and show
                // partly at the left edge. Anything further left is moved one turn to the right.
                if (vx < -itemWidth) {
                    vx += pixelsPerTurn;
                }
                // getHeight is the y set in placeItem; a larger y (a farther station) gives a
                // smaller vy, so farther items sit higher. dy pushes all items down as the device
                // tilts towards the ground.
                vy = verticalRange - item.getHeight() - dy - itemHeight;

                // distance to azimuth
                iazimuth = Math.abs(azimuth - item.getHeading());
                // Headings wrap at 360, so the angular gap is folded into 0..180. Azimuth 350 and
                // heading 10 give 340, folded to 20.
                if (iazimuth > 180) {
                    iazimuth = 360 - iazimuth;
                }
                width = item.getConnection().getDistance();

                // take as best choice item which is closer to the azimuth AND closer by
                if ((iazimuth + 0.25f < minWidthDif) ||
                        ((iazimuth <= minWidthDif) && (minWidth > width))) {
                    // An item replaces the current best when it is more than a quarter degree
                    // closer to the view direction. Within that quarter degree, it also wins when
                    // it is no farther off in angle and nearer in meters.
                    minWidth = width;
                    minWidthDif = iazimuth;
                    minWidthItem = item;
                }

                // Visible when the left edge is not past the right border and at least part of the
                // item height is within the container vertically.
                if (vx <= currentContainer.getWidth() && vy >= -itemHeight && vy <= currentContainer.getHeight()) {
                    if (item == entryPointItem) {
                        arrowLeft.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
                        arrowRight.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
                    }
                    view.setVisibility(View.VISIBLE);
                    if (item != entryPointItem) {
                        mp = new AbsoluteLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, vx, vy);
                        view.setLayoutParams(mp);

                    } else {
                        // The active entry point is stretched from vy to the bottom of the
                        // container so its selection line reaches the footer. selectEntryPoint
                        // applies the same height.
                        mp = new AbsoluteLayout.LayoutParams(itemWidth, (stationsContainer.getHeight() - vy), vx, vy);
                        view.setLayoutParams(mp);
                    }
                } else {
                    view.setVisibility(View.GONE);
                    // for off-screen items, show arrows for active entry point item
                    iazimuth = azimuth - item.getHeading();
                    // Only the sign matters here: positive shows the left arrow. Azimuth 10 and
                    // heading 350 give -340, negated to 340, so the left arrow shows. Azimuth 350
                    // and heading 10 give 340, negated to -340, so the right arrow shows.
                    if (Math.abs(iazimuth) > 180) {
                        iazimuth = -iazimuth;
                    }
                    if (item == entryPointItem && iazimuth > 0) {
                        arrowLeft.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_left);
                        arrowRight.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
                    } else if (item == entryPointItem) {
                        arrowLeft.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
                        arrowRight.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_right);
                    }
                }
                if (viewMode == 1) {
                    // Each line takes four floats: the item centre, then the head position. py is
                    // kept at least itemHeight so a line never starts inside the top band. Items
                    // without a view leave their four slots at 0.
                    int px = (int) (vx + (itemWidth / 2f));
                    int py = (int) Math.max(itemHeight, vy + (itemHeight / 2f));
                    kPoints[(i * 4)] = px;
                    kPoints[(i * 4) + 1] = py;
                    kPoints[(i * 4) + 2] = hp.x;
                    kPoints[(i * 4) + 3] = hp.y;
                }
            }
        }
        // Compared by connection id, not by reference, so another item for the same station does
        // not count as a change. selectEntryPoint ignores this call while a clicked item is
        // pinned.
        if (minWidthItem != null && (entryPointItem == null || entryPointItem.getConnection().getId() != minWidthItem.getConnection().getId())) {
            // active entry point station has changed on azimuth
            selectEntryPoint(minWidthItem, true);
        }

        if (viewMode == 1) {
            this.entryPointsContainer.setKrakens(kPoints);
        }

        // AbsoluteLayout positions only change on redraw; invalidate makes the new layout params
        // and visibilities show up.
        currentContainer.invalidate();
    }

    /**
     * Adds or modifies station items in the container views based on current sort
     */
    private void rebuildViews() {
        ArrayList<ArViewState> viewItems;

        if (viewMode == 0) {
            currentContainer = stationsContainer;
            viewItems = stationItems;
        } else {
            currentContainer = entryPointsContainer;
            viewItems = entryPointItems;
        }

        // Views are removed and added again in the current order, which is also the drawing order.
        // Existing item views are reused, not created again.
        currentContainer.removeAllViews();

        int nbElem = viewItems.size();
        ArViewState item;
        View view;
        LinearLayout ll;

        for (int i = 0; i < nbElem; i++) {
            item = viewItems.get(i);
            view = item.getView();

            // New item views start GONE and are shown by layoutItems once they are on screen.
            ll = createItemLayout(item, viewMode == 1, view);

            currentContainer.addView(ll, new AbsoluteLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
            if (view == null) {
                item.setView(ll);
            }
        }


        if (viewMode == 1) {
            if (trafficView == null) {

                // The head item is built only once per entry into mode 1; setViewMode(1) resets
                // trafficView to null.
                trafficView = createItemLayout(entryPointItem, false, null);

                trafficView.setVisibility(View.VISIBLE);
                LinearLayout traffic = (LinearLayout) trafficView.findViewById(es.treenovum.desktop_app.ui.R.id.traffic);
                traffic.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth * 1.5), itemHeight));
                int width = itemWidth * 2;
                int height = itemHeight * 2;

                // centered horizontally at the top
                currentContainer.addView(trafficView, new AbsoluteLayout.LayoutParams(width, height, (int) (stationsContainer.getWidth() / 2.0f - width / 2.0), 0));

                // Lines drawn by the entry points container end at the centre of the head item.
                entryPointsContainer.setHeadPosition((int) (stationsContainer.getWidth() / 2.0f), (int) (height / 2.0f));
            }

            selectItem(selectedItem);

        } else {
            selectEntryPoint(entryPointItem, entryPointExpanded);
        }

        needsRebuild = false;
    }

    private LayoutInflater inflater;

    /**
     * Creates a LinearLayout to display the station information as text with a background or traffic image.
     *
     * @param isEntryPoint true to show the entry point icon
     */
    private LinearLayout createItemLayout(ArViewState item, boolean isEntryPoint, View view) {
        LinearLayout ll;
        if (view == null) {
            // The container is passed only for layout params; attach false, because the view is
            // added in rebuildViews.
            ll = (LinearLayout) inflater.inflate(es.treenovum.desktop_app.ui.R.layout.ar_item, currentContainer, false);

            ll.setVisibility(View.GONE);
            ll.setOnClickListener(new ArItemClickListener(this, item));
            TextView tv = (TextView) ll.findViewById(es.treenovum.desktop_app.ui.R.id.name);
            tv.setText(item.getConnection().getName());
            styleItem(ll, item.getOverlay(), isEntryPoint);
        } else {
            ll = (LinearLayout) view;
        }
        return ll;
    }

    /**
     * Computes item sizes and the pixel ranges from the size of the stations container.
     */
    final void computeSizes() {
        itemWidth = (int) Math.floor(stationsContainer.getWidth() / 8);
        itemHeight = (int) Math.floor(stationsContainer.getHeight() / 4);
        // The container width covers 26 degrees of the turn. Example: width 1040 gives itemWidth
        // 130 and pixelsPerTurn 1040 * 360 / 26 = 14400.
        pixelsPerTurn = (stationsContainer.getWidth() * 360) / (12 * 2 + 2);
        // Twice the container height, so stations up to STATIONS_MAX_DISTANCE spread over two
        // screens of tilt. Height 600 gives itemHeight 150 and verticalRange 1200.
        verticalRange = stationsContainer.getHeight() * 2;
    }

    /**
     * Registers a location request and shows a progress dialog until a location is known.
     */
    private void requestLocation() {
        // A location from the Intent replaces device location updates entirely.
        if (hasIntentLocation) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Requests are registered only while no location is known at all. A previous request is
        // removed first, so at most one stays registered.
        if (locationManager != null && lastFixLocation == null && lastLocation == null) {
            if (locationListener == null) {
                locationListener = new ArLocationRequestListener(this);
            }

            if (locationService == null) {
                locationService = RequestManager.getLoader(this);
            }

            // The listener hears of every new position while it is registered; removing it first
            // keeps it registered once.
            locationService.removeListener(locationListener);
            locationService.addListener(locationListener);

            if (lastLocation == null) {
                locationService.requestPosition(new ArLocationListener(this));
            }

            // locationRequested suppresses the progress dialog, for example when one has already
            // been shown.
            if (lastLocation == null && !locationRequested) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setOnCancelListener(new ArProgressCancelListener(this));
                String message = getString(es.treenovum.desktop_app.ui.R.string.haf_ar_progress_location);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        }
    }

    /**
     * Shows the position error dialog on the UI thread.
     */
    final void onLocationUnavailable() {
        // Can be called off the UI thread; the dialog is always shown on the UI thread.
        runOnUiThread(new ArPositionErrorDialog(this));
    }

    /**
     * Unregisters location and sensor listeners and stops Timer.
     */
    @Override
    protected void onPause() {
        // Listeners, sensors and timer are stopped before super.onPause.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (locationListener != null && locationService != null) {
            locationService.removeListener(locationListener);
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        super.onPause();

        // The preview was added in onResume; the camera is released on every pause.
        frameContainer.removeView(cameraPreview);
        cameraPreview.release();
        // The activity finishes on every pause, so coming back always goes through onCreate again.
        finish();
    }

    /**
     * Sets lastLocation, removes progress bar, triggers station sort
     */
    public void onLocationChanged(Location location) {
        // Fixes that report an accuracy worse than 1000 m are dropped. Fixes without an accuracy
        // value pass.
        if (location.hasAccuracy() && location.getAccuracy() > MIN_LOCATION_ACCURACY) {
            return;
        }
        // Moves under 50 m are ignored, so small GPS drift does not reset distances or reload
        // anything.
        if (lastLocation != null && lastLocation.distanceTo(location) < MIN_LOCATION_MOVEMENT) {
            return;
        }

        lastLocation = location;

        if (stationItems.size() > 0) {
            // Location update received and old items exist: only update distances
            loadStations();
        }

        // The first fix loads stations at once. A later fix more than 500 m from the last load
        // position is posted to ArLocationRunnable instead. lastFixLocation moves on in both
        // cases.
        if (lastFixLocation == null || location.distanceTo(lastFixLocation) > MIN_LOCATION_MOVEMENT * 10) {
            if (lastFixLocation == null) {
                loadStationsAround(location);
            } else {
                handler.post(new ArLocationRunnable(this, location));
            }
            lastFixLocation = location;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss(); // close progress dialog
        }

    }

    protected void askUpdateStation(Location location) {
        // Only one update dialog is shown at a time; an older one is dismissed first.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        locationDialog = new AlertDialog.Builder(this)
                .setTitle(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_location))
                .setMessage(getString(es.treenovum.desktop_app.ui.R.string.haf_ar_ask_for_station_update))
                .setPositiveButton(getString(es.treenovum.desktop_app.ui.R.string.haf_yes),
                        new ArLocationRetryListener(this, location))
                .setNegativeButton(getString(es.treenovum.desktop_app.ui.R.string.haf_no),
                        new ArStationUpdateCancelListener(this)).create();
        locationDialog.show();
    }

    /**
     * Initial sorting step for the entry points
     * <p>
     * Sorts the available entry points by distance (class ArDistanceComparator) and assigns pixel positions avoiding collisions.
     *
     * @param location Android Location object corresponding to the user's position
     * @param item     head entry point item
     */
    protected void arrangeEntryPoints(Location location, ArViewState item) {
        ArrayList<ArViewState> viewItems = entryPointItems;

        int nbElem = viewItems.size();
        // Arranges only when sizes are known and the first item still reports -2000 for both
        // coordinates. After placeItem has set a position, another call changes nothing.
        if (nbElem > 0 && pixelsPerTurn > 0 && verticalRange > 0 && viewItems.get(0).getWidth() == -2000 && viewItems.get(0).getHeight() == -2000) {
            Collections.sort(viewItems, distanceComparator);
            // One flag per pixel of a full turn and the vertical range; with 14400 by 1200 that is
            // about 17 million entries per call.
            boolean[][] pixels = new boolean[pixelsPerTurn][verticalRange];
            int vx;
            // All entry points want the same row, half an item height down, and are spread along
            // the turn only.
            int vy = (int) (itemHeight / 2.0f);
            ArViewState arrayItem;

            for (int i = 0; i < nbElem; i++) {
                arrayItem = viewItems.get(i);
                computeDistanceBearing(location, arrayItem);
                vx = angleToX((float) arrayItem.getHeading());
                placeItem(arrayItem, vx, vy, pixels, true);
            }
        }
    }

    /**
     * Sorts the station items and assigns pixel positions to them.
     */
    protected void arrangeStations(Location location, ArStationsTask task) {

        // Once a full pass has completed, later calls return at once. sortDone is set only at the
        // end of an uncancelled pass.
        if (sortDone) {
            // stations have already been arranged
            return;
        }
        // Holds the same monitor as setViewMode, so the view mode cannot switch while the items
        // are being sorted and placed.
        synchronized (this) {

            if (task.isCancelled()) {
                return;
            }

            // Set before the cancel checks, so an aborted pass still asks for a rebuild.
            needsRebuild = true;
            int i;
            int vx;
            int vy;
            ArViewState arrayItem;
            int nbElem;

            // The sort uses the distances already stored on the connections; distances computed in
            // the loop below are used by the next sort.
            Collections.sort(stationItems, distanceComparator);
            // Before the container has been measured the sizes are 0. Returning leaves sortDone
            // false, so a later pass can arrange the items.
            if (task.isCancelled() || pixelsPerTurn == 0 || verticalRange == 0) {
                return;
            }

            nbElem = stationItems.size();

            boolean[][] pixels = new boolean[pixelsPerTurn][verticalRange];

            if (task.isCancelled()) {
                return;
            }

            for (i = 0; i < nbElem; i++) {
                if (task.isCancelled()) {
                    return;
                }

                arrayItem = stationItems.get(i);
                computeDistanceBearing(location, arrayItem);

                if (task.isCancelled()) {
                    return;
                }

                vx = angleToX((float) arrayItem.getHeading());
                vy = distanceToY(arrayItem.getConnection().getDistance());
                placeItem(arrayItem, vx, vy, pixels, false);

            }

            // The nearest-first order let near stations claim their spot first. After the reversal
            // rebuildViews adds the nearest last, so it is drawn on top.
            sortDone = true;

            // reverse the sorted order for drawing
            Collections.reverse(stationItems);
        }

    }

    /**
     * Converts a heading in degrees to a horizontal pixel position within pixelsPerTurn.
     *
     * @param heading heading direction, in degrees around north
     * @return horizontal pixel position
     */
    private int angleToX(float heading) {
        // The % 360 keeps headings of 360 or more inside one turn. Heading 0 maps to 0 instead of
        // -1. Example: 180 with pixelsPerTurn 14400 gives 7199.
        double d = heading != 0 ? heading % 360 / 360 * pixelsPerTurn - 1 : 0;
        return (int) d;
    }

    /**
     * Converts a distance to a vertical pixel position, so that farther items are placed higher.
     *
     * @param distance meters between the user's position and the station
     */
    private int distanceToY(int distance) {
        // Distances scale linearly onto verticalRange minus one item height, so an item at exactly
        // STATIONS_MAX_DISTANCE still fits. Example: 1000 m with verticalRange 1200 and itemHeight
        // 150 gives 0.5 * 1050 - 1 = 524. Farther stations get larger values, and placeItem's scan
        // rejects rows beyond the grid.
        return (int) Math.max(0f, distance / (float) STATIONS_MAX_DISTANCE * (verticalRange - itemHeight) - 1f);
    }

    /**
     * The target location is built from the connection's coordinates in millionths of a degree.
     */
    private void computeDistanceBearing(Location location, ArViewState arrayItem) {
        Location target = new Location("self");
        target.setLatitude((float) arrayItem.getConnection().getLatitudeE6() / 1e6);
        target.setLongitude((float) arrayItem.getConnection().getLongitudeE6() / 1e6);
        // The distance is written back to the connection in whole meters; sorting, item choice and
        // footer text read it from there.
        arrayItem.getConnection().setDistance((int) location.distanceTo(target));
        // bearingTo returns -180..180 degrees, truncated to whole degrees; negatives are shifted
        // into 0..359, so -90 becomes 270.
        int heading = (int) location.bearingTo(target);
        arrayItem.setHeading(heading < 0 ? heading + 360 : heading);
    }

    /**
     * Sets the item's icon and traffic background from its style.
     */
    private void styleItem(View view, ArItemStyle style, boolean isEntryPoint) {
        if (isEntryPoint) {
            ImageView iv = (ImageView) view.findViewById(es.treenovum.desktop_app.ui.R.id.image);
            iv.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_item_entrypoint);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(es.treenovum.desktop_app.ui.R.id.traffic);
        // The background comes from the item's style; the entry point icon is only set for entry
        // point items.
        ll.setBackgroundResource(style.getTrafficBackground());

    }

    /**
     * Finds a free position for the item, with free meaning a free rectangle delimited by itemWidth, itemHeight.
     * <p>
     * If no free place is found, the item is moved to -1000, -1000.
     *
     * @param vx pixelsPerTurn value for the desired final value
     * @param vy verticalRange value for the desired final value
     */
    private void placeItem(ArViewState item, int vx, int vy, boolean[][] pixels, boolean circular) {
        // Tries the wanted spot first. Only when it is taken does the search below start.
        if (isFree(vx, vy, pixels)) {
            markOccupied(vx, vy, pixels);
            item.setSize(vx, vy);
            return;
        }
        if (circular) {
            int px = vx;
            do {
                px++;
            } while (pixels[px % pixels.length][vy] && px < pixels.length + vx);
            if (!pixels[px % pixels.length][vy]) {
                markOccupied(px % pixels.length, vy, pixels);
                item.setSize(px % pixels.length, vy);
                return;
            }
        } else {
            // Column scan: walks down from vy in the same column and takes the first free row.
            // When the column has no free row, it moves one pixel right and starts again at vy. It
            // stops at the first column that is free at vy itself, or after a full turn.
            int px = vx;
            int py = vy;
            while (true) {
                // scan the column downwards
                py++;
                // Rows past the bottom of the grid skip this test and fall through to isFree,
                // which rejects them because they touch the last row.
                if (py < pixels[0].length && !isFree(px, py, pixels)) {
                    continue;
                }
                if (isFree(px, py, pixels)) {
                    markOccupied(px, py, pixels);
                    item.setSize(px, py);
                    return;
                }
                // continue with the next column
                px++;
                // px can pass pixels.length here; isFree and markOccupied reduce x modulo the grid
                // width, so the search wraps past north.
                if (px >= pixels.length + vx || isFree(px, vy, pixels)) {
                    break;
                }
                py = vy;
            }
            if (isFree(px, vy, pixels)) {
                markOccupied(px, vy, pixels);
                item.setSize(px, vy);
                return;
            }
        }
        // An item that found no place gets -1000, -1000. In layoutItems this position normally
        // lands outside the container, so the item stays hidden.
        item.setSize(-1000, -1000);
    }

    private void markOccupied(int vx, int vy, boolean[][] pixels) {
        // Marks only the item's own rectangle, itemWidth by itemHeight. The side margins live in
        // isFree, so two items end up at least one and three quarter item widths apart. With
        // itemWidth 130, that is 130 + 97 pixels between their left edges.
        int maxX = (vx + itemWidth) - 1;
        int maxY = (vy + itemHeight) - 1;
        int len = pixels.length;
        int px;
        for (int x = vx; x <= maxX; x++) {
            // x can exceed the grid width after a column scan; the modulo wraps it back to the
            // start of the turn.
            px = x % len;
            for (int y = vy; y <= maxY; y++) {
                pixels[px][y] = true;
            }
        }
    }

    private boolean isFree(int vx, int vy, boolean[][] pixels) {
        // leave three quarters of an item width free on both sides
        int maxX = itemWidth * 3 / 4 + vx + 1;
        // The checked rectangle is one row taller than the item. The left edge is clamped at 0
        // rather than wrapped.
        int maxY = vy + itemHeight;
        int px;
        int len = pixels.length;
        int ll = pixels[0].length - 1;
        for (int x = Math.max(0, vx - itemWidth * 3 / 4); x <= maxX; x++) {
            px = x % len;
            for (int y = vy; y <= maxY; y++) {
                // The last row always counts as occupied, so a placed item never reaches the
                // bottom edge of the grid.
                if (y >= ll) {
                    return false;
                }
                if (pixels[px][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles a click on an item: in stations mode it selects or deselects the active entry point,
     * in entry points mode it selects or deselects the item.
     */
    protected void onItemClick(ArViewState stationItem, View view) {
        if (stationItem != null) {
            if (viewMode == 0) {
                // Clicking the pinned entry point again releases it. Clicking any other item pins
                // that one.
                if (stationItem == entryPointItem && !entryPointExpanded) {
                    selectEntryPoint(null, false);
                } else {
                    selectEntryPoint(stationItem, false);
                }
            } else {
                // entry points screen
                if (stationItem == selectedItem) {
                    selectItem((ArViewState) null);
                } else {
                    selectItem(stationItem);
                }
            }
        }
    }

    /**
     * Selects an item in the entry points screen and clears the previous selection.
     * <p>
     * With null the active entry point is shown in the footer.
     */
    private void selectItem(ArViewState item) {
        if (selectedItem != null) {
            View svs = selectedItem.getView();
            if (svs != null) {
                svs.setBackgroundDrawable(null);
            }
        }
        selectedItem = item;
        // Without a selection, the footer falls back to the active entry point.
        if (item == null) {
            item = entryPointItem;
        }
        View view = item.getView();
        if (view != null) {
            TextView tv = (TextView) view.findViewById(es.treenovum.desktop_app.ui.R.id.name);
            tv.setBackgroundResource(es.treenovum.desktop_app.ui.R.drawable.ar_item_bottom_active);
        }

        String details;
        if (item == entryPointItem) {
            details = getString(es.treenovum.desktop_app.ui.R.string.haf_ar_entrypoint_instruction);
        } else {
            details = String.valueOf(item.getConnection().getDistance()) + " " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_meters) + " | " + metersToMinutes(item.getConnection().getDistance()) + " " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_minutes);
        }
        entryPointNameView.setText(item.getConnection().getName());
        entryPointDistanceView.setText(details);
    }

    /**
     * Makes the item the active entry point of the stations screen and fills the footer with its details.
     *
     * @param item     new active entry point, or null to reset the selection
     * @param expanded true when selected by view direction, false when selected by click
     */
    void selectEntryPoint(ArViewState item, boolean expanded) {
        // A click pins the entry point (expanded false). Selections by view direction are then
        // ignored until a null selection resets it.
        if (expanded && !entryPointExpanded) {
            return; // do not change entry point after it has been clicked
        }

        View view;
        if (entryPointItem != null) {
            view = entryPointItem.getView();
            if (view != null) {
                // remove focus from previous item
                TextView tv = (TextView) view.findViewById(es.treenovum.desktop_app.ui.R.id.name);
                tv.setBackgroundResource(es.treenovum.desktop_app.ui.R.drawable.ar_item_bottom);

                View ll = view.findViewById(es.treenovum.desktop_app.ui.R.id.toplayout);
                ll.setPadding(0, 0, 0, 0);

                View rl = view.findViewById(es.treenovum.desktop_app.ui.R.id.ar_selline);
                rl.setVisibility(View.GONE);
                // The old entry point keeps its position but goes back to wrap height, undoing the
                // stretch to the footer.
                AbsoluteLayout.LayoutParams mvp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
                AbsoluteLayout.LayoutParams mp = new AbsoluteLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, mvp.x, mvp.y);
                view.setLayoutParams(mp);
                ll = view.findViewById(es.treenovum.desktop_app.ui.R.id.toplayout);
                ll.requestLayout();
            }
        }

        entryPointItem = item;
        if (item == null) {
            // Reset selection - no active entry point
            arrowLeft.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
            arrowRight.setImageResource(es.treenovum.desktop_app.ui.R.drawable.ar_empty);
            infoContainer.setVisibility(View.VISIBLE);
            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
            // With no active entry point, the selection follows the view direction again.
            entryPointExpanded = true;
        } else {
            entryPointExpanded = expanded;
            view = item.getView();
            if (view != null && !entryPointExpanded) {

                TextView tv = (TextView) view.findViewById(es.treenovum.desktop_app.ui.R.id.name);
                tv.setBackgroundResource(es.treenovum.desktop_app.ui.R.drawable.ar_item_bottom_active);
            }
            // show the selection line of the active item
            View rl = view.findViewById(es.treenovum.desktop_app.ui.R.id.ar_selline);
            rl.setVisibility(View.VISIBLE);
            AbsoluteLayout.LayoutParams mvp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            // Stretches the item down to the bottom of the container, matching the height set in
            // layoutItems.
            mvp.height = stationsContainer.getHeight() - mvp.y;

            // The distance is rounded to 50 m in the footer, e.g. 1234 m shows as 1250. The
            // minutes use the exact distance.
            String details = String.valueOf(roundToMultiple(item.getConnection().getDistance(), 50)) + " " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_meters_abbr)
                    + " | "
                    + metersToMinutes(item.getConnection().getDistance()) + " "
                    + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_minutes_abbr);

            String text = item.getConnection().getName();
            if (item.getConnection().getDescription() != null) {
                text += ", " + item.getConnection().getDescription();
            }

            nameView.setText(text);
            distanceView.setText(details);

            linesContainer.removeAllViews();
            String[] titles = item.getTitles();
            if (titles != null) {
                int bgColor = item.getOverlay().getLineBackground();

                // At most three line names fit in the footer; more are shown as "..".
                final int END = Math.min(3, titles.length);
                for (int i = 0; i < END; i++) {
                    TextView tv = new TextView(this);
                    tv.setText(titles[i]);
                    tv.setBackgroundResource(bgColor);
                    tv.setPadding(2, 2, 2, 2);
                    tv.setMinimumWidth(20);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(ContextCompat.getColor(this, es.treenovum.desktop_app.ui.R.color.haf_ar_text));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 2, 0);
                    tv.setLayoutParams(layoutParams);

                    linesContainer.addView(tv, layoutParams);
                }
                if (titles.length > 3) {
                    TextView tv = new TextView(this);
                    tv.setText("..");
                    tv.setPadding(2, 2, 2, 2);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layoutParams);
                    linesContainer.addView(tv, layoutParams);
                }
            }
            Departure station = item.getStation();
            // No departures yet, or a negative count: the list is hidden and loaded for this item.
            // Otherwise the stored departures are shown.
            if (station == null || station.getCount() < 0) {
                departureList.setVisibility(View.GONE);
                loadDepartures(item);
            } else {
                departureList.setAdapter(new ArDeparturesAdapter(this, station));
                departureList.setVisibility(View.VISIBLE);
                departureProgress.setVisibility(View.GONE);
            }
            entryPointsButton.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    static int metersToMinutes(int meters) {
        // 0.012 minutes per meter is about 83 m per minute. 500 m gives 6; the result is
        // truncated, so anything under 84 m gives 0.
        return (int) ((double) meters * 0.012d);
    }

    /**
     * Stores sensor data and updates the pitch. Drawing is done by the refresh timer.
     */
    @Override
    public void onSensorChanged(SensorEvent se) {

        float[] values = se.values;
        if (se.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(se.values, 0, geomagneticValues, 0, 3);
        } else if (se.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(se.values, 0, gravityValues, 0, 3);
            // stores the incline
            float x = values[0];
            float z = values[2];
            double newPitch;
            double pitchIn;
            // atan(x / z) is undefined for z 0; x below 0 then gives 90 degrees, otherwise 270.
            if (z != 0) {
                pitchIn = Math.atan(x / z);
            } else {
                pitchIn = x < 0 ? halfPi : x >= 0 ? 3 * halfPi : 0;
            }
            // atan yields -90..90 degrees, and the offset below moves it to the other side of 0.
            // Example: atan(x / z) of -30 degrees gives a pitch of 60.
            newPitch = Math.toDegrees(pitchIn);

            // compensating offset of 90 degrees
            newPitch = (newPitch < 0 ? newPitch + 90 : newPitch - 90);

            // we are not interested in a difference of less than 3 degrees
            if (Math.abs(newPitch - pitch) > PITCH_CHANGE_THRESHOLD) {
                pitch = newPitch;
                pitchChanged = true;
            }
        }

        updateOrientation();

    }

    /**
     * Computes the azimuth from the stored sensor values, smoothed over the last readings.
     */
    private void updateOrientation() {
        if (gravityValues == null || geomagneticValues == null) {
            return;
        }
        float[] I = new float[16], R = new float[16];
        // getRotationMatrix returns false when gravity is too weak to define a direction, as in
        // free fall. Azimuth and history then keep their previous values.
        boolean success = SensorManager.getRotationMatrix(R, I, gravityValues, geomagneticValues);
        if (!success) {
            return;
        }

        // orientation angles for each axis
        float[] orientation = new float[3];
        SensorManager.getOrientation(R, orientation);

        for (int i = 0; i < orientation.length; i++) {
            orientation[i] = (float) Math.toDegrees(orientation[i]);
        }

        float nAzimuth;
        float iAzimuth;
        float gap;

        // getOrientation gives -180..180 degrees; this maps it to 0..360. For example, -90 becomes
        // 270.
        iAzimuth = (orientation[0] + 360) % 360;
        // The first reading fills the whole history, so averaging starts from a steady value
        // instead of zeros.
        if (azimuthHistory == null) {
            azimuthHistory = new float[AZIMUTH_HISTORY_SIZE];
            for (int i = 0; i < azimuthHistory.length; i++) {
                azimuthHistory[i] = iAzimuth;
            }
            nAzimuth = iAzimuth;
        } else {
            // Shifts the history one slot; index 0 always holds the newest reading, and the oldest
            // drops out.
            for (int i = azimuthHistory.length - 1; i > 0; i--) {
                azimuthHistory[i] = azimuthHistory[i - 1];
            }

            azimuthHistory[0] = iAzimuth;

            float minDifference = 0;
            float maxDifference = 0;

            float averageDifference = 0;
            int usedValues;
            for (usedValues = 0; usedValues < azimuthHistory.length; usedValues++) {
                gap = azimuthHistory[usedValues] - iAzimuth;
                // Gaps are measured from the newest reading. A jump across north is pulled back:
                // newest 359 and older 1 give -358, corrected to 2.
                if (gap < -180) {
                    gap += 360;
                }
                minDifference = Math.min(minDifference, gap);
                maxDifference = Math.max(maxDifference, gap);
                // stop averaging once the spread of the readings exceeds 15 degrees
                if (Math.abs(minDifference) + maxDifference > 15) {
                    usedValues++;
                    break;
                }
                averageDifference += gap;
            }
            // The newest reading is corrected by the mean gap of the readings used. Math.max keeps
            // the divisor at least 1.
            nAzimuth = iAzimuth + averageDifference / Math.max(1, usedValues - 1);
        }

        // azimuth compensation of 90 degrees
        nAzimuth = (nAzimuth + 90) % 360;

        // Java's % keeps the sign, so a negative sum stays negative and is lifted into 0..360
        // here.
        nAzimuth = nAzimuth >= 0 ? nAzimuth : nAzimuth + 360;

        // Changes of 1 degree or less are ignored to stop the items from jittering. Only a real
        // change sets azimuthChanged, which makes refreshInfo lay out again.
        if (Math.abs(nAzimuth - this.azimuth) > AZIMUTH_CHANGE_THRESHOLD) {
            this.azimuth = nAzimuth;
            azimuthChanged = true;
        }

    }

    /**
     * Does nothing but is a callback from the SensorEventListener interface.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Returns the number of milliseconds from the given time to now.
     * <p>
     * Hint: a day is 86400000 milliseconds long.
     */
    public static long elapsedMillis(long pastTime) {
        return Calendar.getInstance().getTimeInMillis() - pastTime;
    }

    /**
     * Converts an elapsed time in milliseconds to a text description.
     *
     * @param millis Result of elapsedMillis
     * @return Text
     */
    public String formatAge(long millis) {
        // Values are truncated: 59 minutes shows 59, 90 minutes shows ">1" hours, a day or more
        // shows ">24" hours.
        if (millis < DateUtils.HOUR_IN_MILLIS) {
            return String.valueOf((int) (millis / DateUtils.MINUTE_IN_MILLIS)) + " " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_minutes_abbr);
        } else if (millis < DateUtils.DAY_IN_MILLIS) {
            return ">" + String.valueOf((int) (millis / DateUtils.HOUR_IN_MILLIS)) + " " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_hours_abbr);
        } else {
            return ">24 " + getString(es.treenovum.desktop_app.ui.R.string.haf_ar_hours_abbr);
        }
    }

    /**
     * Rounds to the nearest multiple of the window size.
     * <p>
     * If the remainder of the division by the window size is less then half the window size we subtract such remainder.
     * If it is more, we add the difference to the window size to the initial number.
     *
     * @param Amount      number to be rounded
     * @param windowWidth to rounded number
     * @return rounded number
     */
    public static int roundToMultiple(int Amount, int windowWidth) {
        // windowWidth must be non-zero. A remainder of exactly half rounds up: 1225 with 50 gives
        // 1250, 1224 gives 1200.
        int Remainder = Amount % windowWidth;
        if (Remainder < windowWidth / 2) {
            return Amount - Remainder;
        } else {
            return Amount - Remainder + windowWidth;
        }
    }

    /**
     * Cancels a running departures task and starts a new one for the item.
     */
    void loadDepartures(ArViewState item) {
        // Only the departures of the latest item are loaded; an older task is cancelled first.
        if (locationNameTask != null) {
            locationNameTask.cancel(true);
        }
        locationNameTask = new ArDeparturesLoadTask(this, item);
        locationNameTask.execute();
    }

    /**
     * Starts a task arranging the stations unless one is already running.
     */
    final void loadStations() {
        // Only one arranging task runs at a time; calls made while it runs are dropped, not
        // queued.
        if (stationsTask == null || stationsTask.getStatus() != AsyncTask.Status.RUNNING) {
            stationsTask = new ArStationsTask(this);
            stationsTask.execute();
        }
    }

    /**
     * Creates a task and fires its execute method.
     * <p>
     * If there was one already it's cancelled and replaced.
     */
    void loadStationsAround(Location location) {
        // A new area always starts in stations mode with an empty item list.
        setViewMode(0);
        stationItems.clear();
        needsRebuild = true;

        // A running task for an older location is cancelled so its results cannot mix with the new
        // ones.
        if (locationTask != null) {
            locationTask.cancel(true);
        }

        locationTask = new ArLocationTask(this);
        locationTask.execute(location);
    }

    public TalnolorApp getTalnolorApp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppServices getSearchRequester() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActivityResultRegistry getDialogManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public NavigationListener getNavigationHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MapScreenHost getOverlayManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public BooleanStateCallback getMapOverlay() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }
}
