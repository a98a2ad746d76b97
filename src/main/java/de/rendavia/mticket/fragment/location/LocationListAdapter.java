/*
 * Feeds a list that can start with a selection header, the categories and a candidates header,
 * followed by location rows showing a distance and a compass arrow. While a current location is
 * known, sensors are enabled and the visible item range is non-empty, the adapter listens to the
 * magnetic and accelerometer sensors. It turns their readings into the device azimuth and
 * refreshes the visible rows at most every 80 ms. Distance and bearing per item are computed once
 * and held in a flat cache, which is cleared whenever the location or the data set changes.
 * Callers drive the sensors through setCurrentLocation and setRange and must call stopSensors to
 * unregister them.
 */
package de.rendavia.mticket.fragment.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.device.SpanStyles;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationListAdapter extends BaseAdapter implements SensorEventListener {

    private static final String TAG = "a";

    /**
     * Reused for each row's text and cleared in getView before appending.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private final Context context;

    private final ForegroundColorSpan highlightSpan;

    private final WindowManager windowManager;

    /**
     * Latest three-axis readings; getRotationMatrix combines them with magneticValues.
     */
    private final float[] accelerometerValues = new float[3];

    private final float[] magneticValues = new float[3];

    private final float[] rotationMatrix = new float[9];

    /**
     * Azimuth, pitch and roll in radians; bindItem reads only the azimuth at index 0.
     */
    private final float[] orientation = new float[3];

    /**
     * The current angle of the screen in relation to the default orientation.
     */
    private float screenRotationAngle;

    /**
     * Scratch output for Location.distanceBetween: index 0 holds meters and index 1 the initial
     * bearing in degrees.
     */
    private final float[] distanceResult = new float[2];

    /**
     * Only query the results, if this was set to 3.<br/>
     * Accelerometer = 1<br/>
     * Compass= 2<br/>
     */
    private int sensorFlags = 0;

    /**
     * 0 means no listener is registered, 1 means a needed sensor is missing, 2 means both
     * listeners are registered. Only state 0 registers, so state 1 sticks until stopSensors resets
     * it.
     */
    private int sensorState = 0;

    /**
     * elapsedRealtime in ms of the last sensor-driven refresh, used for throttling.
     */
    private long lastUpdateTime = 0;

    private Location currentLocation = null;

    /**
     * Two floats per item: distance at 2*i and bearing at 2*i+1. A value of -1 means not yet
     * computed.
     */
    private float[] distanceCache;

    /**
     * start index of list items to enable sensors for.
     */
    private int rangeStart = 0;

    /**
     * end index of list items to enable sensors for.
     */
    private int rangeEnd = Integer.MAX_VALUE;

    private final ArrayList<BaseLocation> items;

    /**
     * Headline field to be shown above the categories.<br/>
     */
    private CharSequence selectionHeader;

    /**
     * Headline field to be shown above the search candidates.<br/>
     */
    private CharSequence candidatesHeader;

    private List<BaseLocation> categories;

    /**
     * Layout resource inflated in getView for every BaseLocation row.
     */
    private final int categoryLayout;

    private ListView listView = null;

    /**
     * Read only by startSensors, so a change through setSensorsEnabled takes effect on its next
     * call.
     */
    private boolean sensorsEnabled = true;

    /**
     * Both lists are required. The cache starts with two slots per item, all set to -1.
     */
    public LocationListAdapter(final Context context, final int categoryLayout,
                               final ArrayList<BaseLocation> items, final ArrayList<BaseLocation> categories) {
        if (items == null) throw new NullPointerException();
        if (categories == null) throw new NullPointerException();
        this.context = context;
        this.categoryLayout = categoryLayout;
        this.items = items;
        this.categories = categories;

        final int color = ViewUtils.resolveThemeColor(context, R.attr.rentero_text_color_description);
        highlightSpan = new ForegroundColorSpan(color);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        distanceCache = new float[items.size() * 2];
        selectionHeader = context.getText(R.string.rentero_headline_selection_via);
        candidatesHeader = context.getText(R.string.rentero_headline_search_candidates);
        Arrays.fill(distanceCache, -1);
    }

    /**
     * Resetting the state to 0 lets startSensors register again. Clearing the flags, including bit
     * 4, hides arrows until fresh readings rebuild the orientation.
     */
    public final void stopSensors() {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        sensorState = 0;
        sensorFlags = 0;
    }

    /**
     * Clamps the range to the item list; for example rangeStart -3 and rangeEnd MAX_VALUE become 0
     * to items.size(). It registers only from state 0, so repeated calls while running do nothing.
     */
    public final void startSensors() {
        final int start = Math.max(rangeStart, 0);
        final int end = Math.min(rangeEnd, items.size());

        if (end <= start || currentLocation == null || !sensorsEnabled) {
            // no items are visible, enabling sensors is pointless
            if (sensorState == 2) {
                stopSensors();
            }
            return;
        }

        if (sensorState == 0) {
            final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (sensors == null || sensors.size() <= 0) {
                LogCat.e(TAG, "initSensor: could not find compass");
                sensorState = 1;
                return;
            }
            // The rate 100000 is a sampling period in microseconds, which is 0.1 s.
            sensorManager.registerListener(LocationListAdapter.this, sensors.get(0), 100000);
            final List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (accelerometers != null && accelerometers.size() > 0) {
                sensorManager.registerListener(LocationListAdapter.this, accelerometers.get(0), 100000);
            } else {
                LogCat.e(TAG, "initSensor: could not find accelerometer");
                // Drops the compass listener registered just before, so no half-registered state
                // remains.
                sensorManager.unregisterListener(LocationListAdapter.this);
                sensorState = 1;
                return;
            }
            sensorState = 2;
        }
    }

    /**
     * Distances and bearings depend on the position, so the whole cache is invalidated. Sensors
     * may have been held back by a null location, so they are started again before the rows are
     * redrawn.
     */
    public final void setCurrentLocation(final Location location) {
        currentLocation = location;
        // reset distances and bearings
        Arrays.fill(distanceCache, 0, Math.min(items.size() * 2, distanceCache.length), -1);
        startSensors();
        refreshVisibleItems();
    }

    public final void setListView(final ListView listView) {
        this.listView = listView;
    }

    /**
     * Resizes the cache to fit the item list and invalidates it. With 10 items and a cache of 8 it
     * grows to 20. With 4 items and a cache of 40 it shrinks to 8, since 40 is above 32 and above
     * 8*4.
     */
    @Override
    public void notifyDataSetChanged() {
        final int currentSize = distanceCache.length;
        final int newSize = 2 * items.size();
        if ((currentSize < newSize) || (currentSize > 32 && currentSize > 8 * items.size())) {
            // if the cache is too small, or oversized (bigger than 32 and
            // more than 8 entries per item), we enlarge/shrink the cache array
            distanceCache = new float[newSize];
        }
        // Only the first newSize entries are reset, because a kept larger array may hold stale
        // values beyond them.
        Arrays.fill(distanceCache, 0, newSize, -1);
        super.notifyDataSetChanged();
    }

    /**
     * Start and end are item indexes without the header rows, matching the comparisons in
     * bindItem. End is exclusive.
     */
    public final void setRange(final int start, final int end) {
        rangeStart = start;
        rangeEnd = end;
        // disable sensors or reenable sensors, if they were not already on
        startSensors();
    }

    /**
     * Bit 1 marks a fresh accelerometer reading and bit 2 a fresh compass reading. The orientation
     * is recomputed only when both have arrived since the last computation. Bit 4 stays set once
     * an orientation exists.
     */
    @Override
    public void onSensorChanged(final SensorEvent event) {
        final int sensorType = event.sensor.getType();
        // Handle the events for which we registered
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
            sensorFlags |= 1;
        } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magneticValues, 0, 3);
            sensorFlags |= 2;
        } else {
            LogCat.e(TAG, "onSensorChanged: unknown sensor: " + sensorType);
        }

        // do not do anything before we got all values
        if ((sensorFlags & 3) != 3) {
            return;
        }

        // reset sensor flags, so we get all new values, before computing the rotation matrix
        sensorFlags &= ~3; // keep extra flags

        final float[] rotationMatrix = this.rotationMatrix;
        // getRotationMatrix returns false for unusable readings, and the previous orientation is
        // then kept.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)) {
            return;
        }

        // Display rotation turned into radians and later subtracted, so arrows stay right in
        // landscape too.
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                screenRotationAngle = 0.0f;
                break;
            case Surface.ROTATION_90:
                screenRotationAngle = (float) (Math.PI / 2);
                break;
            case Surface.ROTATION_180:
                screenRotationAngle = (float) (Math.PI);
                break;
            case Surface.ROTATION_270:
                screenRotationAngle = (float) (Math.PI * 1.5f);
                break;
            default:
                LogCat.w(TAG, "screenRotationToAngle: invalid rotation: " + rotation);
                screenRotationAngle = 0.0f;
        }
        // mark, that the screenRotationAngle and thus the orientation is initialized
        sensorFlags |= 4;

        SensorManager.getOrientation(rotationMatrix, orientation);

        // The 80 ms gap allows about 12 refreshes per second. No refresh happens without a current
        // location.
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        // do at most 12 updates per second
        if (currentTimeMillis > lastUpdateTime + 80 && currentLocation != null) {
            refreshVisibleItems();
            lastUpdateTime = currentTimeMillis;
        }
    }

    /**
     * Without a ListView it falls back to the base notifyDataSetChanged rather than the override,
     * so the distance cache survives. Otherwise it rebinds the attached rows in place with
     * updateDistance false, so the text changes only when a distance is computed again.
     */
    private void refreshVisibleItems() {
        final ListView listView = this.listView;
        if (listView == null) {
            super.notifyDataSetChanged();
            return;
        }

        final int first = listView.getFirstVisiblePosition();
        // Limits the loop to rows that still map to adapter positions.
        final int count = Math.min(listView.getChildCount(), this.getCount() - first);
        for (int i = 0; i < count; i++) {
            final View view = listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            final Object tag = view.getTag();
            if (!(tag instanceof ItemViewHolder)) {
                // only location items carry distance and direction views
                continue;
            }
            bindItem(i + first, (ItemViewHolder) tag, false);
        }
    }

    /**
     * Converts a list position to an item index. With 3 categories, position 7 becomes 7 - 5 = 2.
     * Negative results, items outside the range, a missing location or an item without coordinates
     * hide both views.
     */
    private void bindItem(int position, final ItemViewHolder holder, boolean updateDistance) {
        boolean isVisible = false;
        if (categories.size() > 0) {
            // skip the two headlines and the category items
            position -= (categories.size() + 2);
        }
        final TextView distance = holder.distance;
        final BearingImageView direction = holder.direction;
        if (position >= 0) {
            final BaseLocation entry = items.get(position);
            final Location location = currentLocation;
            if (position >= rangeStart) {
                if (position < rangeEnd) {
                    if (location != null && entry.hasCoordinates()) {
                        distance.setVisibility(View.VISIBLE);
                        float f;
                        float a;
                        final float[] cache = distanceCache;
                        final int index = position * 2;
                        f = cache[index];
                        if (f < 0) {
                            final float[] result = distanceResult;
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                                    entry.getLat(), entry.getLon(), result);
                            f = result[0];
                            // A negative value must not be cached, since -1 marks an empty slot
                            // and would force recomputation on every bind.
                            if (f < 0) {
                                f = 0;
                            }
                            cache[index] = f;
                            a = result[1];
                            cache[index + 1] = a;
                            updateDistance = true;
                        } else {
                            a = cache[index + 1];
                        }

                        if (updateDistance) {
                            // Rounded meters, for example 12.6 becomes "13m".
                            distance.setText(Math.round(f) + "m");
                        }

                        // For example, with an accuracy of 30 m an item 12 m away shows no arrow.
                        // INVISIBLE keeps the row layout stable while the distance stays shown.
                        if ((sensorFlags & 4) != 0 && f > location.getAccuracy() / 2) {
                            // only display arrows if direction or distance is known!
                            direction.setVisibility(View.VISIBLE);
                            // bearing is in radians, normalize by subtracting phones current orientation
                            float bearing = (float) Math.toRadians(a) - orientation[0] - screenRotationAngle;
                            // For example, a bearing of 90 degrees with an azimuth of PI/2 and no
                            // screen rotation gives 0.
                            direction.setBearing(bearing);
                        } else {
                            direction.setVisibility(View.INVISIBLE);
                        }
                        isVisible = true;
                    }
                }
            }
        }

        if (!isVisible) {
            distance.setVisibility(View.GONE);
            direction.setVisibility(View.GONE);
        }
    }

    /**
     * With 3 categories and 10 items it returns 3 + 2 + 10 = 15; with no categories it returns
     * just the items.
     */
    @Override
    public int getCount() {
        int size = items.size();
        if (categories.size() > 0) {
            // account for the two headlines
            size += (categories.size() + 2);
        }
        return size;
    }

    /**
     * Position 0 is the selection header, positions 1 to n are the n categories, n+1 is the
     * candidates header, and the items follow. With no categories, positions map straight onto
     * items.
     */
    @Override
    public Object getItem(final int position) {
        final int categorySize = categories.size();
        if (categorySize > 0) {
            if (position == 0) {
                return selectionHeader;
            } else if (position - 1 < categorySize) {
                return categories.get(position - 1);
            } else if (position - 1 - categorySize == 0) {
                return candidatesHeader;
            }
        }
        final int offset = categorySize > 0 ? categorySize + 2 : 0;
        return items.get(position - offset);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 covers categories and location items, both BaseLocation. Type 1 covers the two
        // CharSequence headers.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position) instanceof BaseLocation ? 0 : 1;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Headers cannot be selected; categories and items can.
        return getItem(position) instanceof BaseLocation;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup root) {
        // A recycled view is reused only if its tag holds the holder for this entry's kind;
        // otherwise a fresh view is inflated and tagged.
        final Object entry = getItem(position);
        if (entry instanceof BaseLocation) {
            ItemViewHolder viewHolder;
            final Object tag = v != null ? v.getTag() : null;
            if (tag instanceof ItemViewHolder) {
                viewHolder = (ItemViewHolder) tag;
            } else {
                v = LayoutInflater.from(context).inflate(categoryLayout, root, false);
                viewHolder = new ItemViewHolder(v);
                v.setTag(viewHolder);
            }
            final BaseLocation location = ((BaseLocation) entry);

            final TextView content = viewHolder.content;
            final SpannableStringBuilder builder = SpanStyles.clearText(LocationListAdapter.this.builder);
            builder.append(location.getName());
            // A printable region goes on a second line in the theme's description color and a
            // smaller size.
            if (GraphicText.isPrintable(location.getRegion())) {
                builder.append("\n");
                final int from = builder.length();
                builder.append(location.getRegion());
                builder.setSpan(highlightSpan, from, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(SpanStyles.SMALL_SIZE_SPAN, from, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.setText(builder);
            // Passes true so a recycled row never keeps another item's distance text. For category
            // positions the adjusted index is negative, which hides both views.
            bindItem(position, viewHolder, true);
        } else if (entry instanceof CharSequence) {
            CategoryViewHolder viewHolder;
            final Object tag = v != null ? v.getTag() : null;
            if (tag instanceof CategoryViewHolder) {
                viewHolder = (CategoryViewHolder) tag;
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.fragment_productlist_category, root, false);
                viewHolder = new CategoryViewHolder(LocationListAdapter.this, v);
                v.setTag(viewHolder);
            }

            viewHolder.textView.setText((CharSequence) entry);
        } else {
            // Any entry that is neither a BaseLocation nor a CharSequence is rejected.
            throw new IllegalStateException();
        }
        return v;
    }

    public final void setSensorsEnabled(final boolean sensorsEnabled) {
        this.sensorsEnabled = sensorsEnabled;
    }

    public final void setSelectionHeader(final CharSequence header) {
        this.selectionHeader = header;
    }

    /**
     * True only for positions 1 to n when n categories exist.
     */
    public final boolean isCategoryPosition(final int position) {
        final int categoriesSize = categories.size();
        return categoriesSize > 0 && position > 0 && position < categoriesSize + 1;
    }

    /**
     * Counts the selection header plus the categories, but not the candidates header.
     */
    public final int getCategoryHeaderCount() {
        final int categoriesSize = categories.size();
        return categoriesSize > 0 ? categoriesSize + 1 : 0;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // ignore
    }

}
