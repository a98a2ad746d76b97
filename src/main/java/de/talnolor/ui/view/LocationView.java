/*
 * Builds a horizontal location row in code: start flag, left header, icon, a vertical text block
 * (header row with marker and pencil, name, below text, pizza time, which side) and then distance,
 * pencil and remove button at the end. Nearly every optional part starts hidden and is shown by
 * its own setter, or by updateContent for the icon and distance. A LocationViewModel, once set,
 * gets a change callback to this row and supplies name, typeface, icon and distance, which
 * updateContent copies onto the views; the other setters act directly and updateContent does not
 * touch what they set.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.AppInfo;

/**
 * One location row: icon, name, a text below the name and the distance, with optional header,
 * start flag, pencil and remove parts. What it shows comes from a {@link LocationViewModel}.
 */
public class LocationView extends LinearLayout {

    TextView nameView;
    /**
     * Set when a caller fixed the text below the name; the model then leaves it alone.
     */
    boolean belowTextFixed;

    private LocationViewModel viewModel;
    private final View startFlagView;
    private final ImageView iconView;
    private final ImageView headerMarkerView;
    private final TextView headerView;
    private final TextView leftHeaderView;
    private final TextView belowTextView;
    private final TextView pizzaTimeView;
    private final TextView whichSideView;
    private final TextView distanceView;
    private final ImageView floatingPencilView;
    private final ImageView upperPencilView;
    private final ImageView removeButton;
    private int paddingSize;
    private int topLineStyle;
    private int bottomLineStyle;
    private int markerStyle;

    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        startFlagView = new View(context);
        // dp converts to pixels; the flag is a 4 dp coloured strip as tall as the row.
        addView(startFlagView, new LayoutParams(dp(4), ViewGroup.LayoutParams.MATCH_PARENT));
        leftHeaderView = new TextView(context);
        addView(leftHeaderView);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(32), dp(32)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, dp(8), 0);
        LinearLayout headerRow = new LinearLayout(context);
        headerMarkerView = new ImageView(context);
        headerRow.addView(headerMarkerView);
        headerView = new TextView(context);
        headerRow.addView(headerView);
        upperPencilView = new ImageView(context);
        upperPencilView.setImageResource(android.R.drawable.ic_menu_edit);
        headerRow.addView(upperPencilView);
        texts.addView(headerRow);
        nameView = new TextView(context);
        texts.addView(nameView);
        belowTextView = new TextView(context);
        texts.addView(belowTextView);
        pizzaTimeView = new TextView(context);
        texts.addView(pizzaTimeView);
        whichSideView = new TextView(context);
        texts.addView(whichSideView);
        // Width 0 with weight 1 gives the text block all space left over by the fixed parts, so
        // long names wrap instead of pushing the distance and buttons off the row.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        distanceView = new TextView(context);
        addView(distanceView);
        floatingPencilView = new ImageView(context);
        floatingPencilView.setImageResource(android.R.drawable.ic_menu_edit);
        addView(floatingPencilView);
        removeButton = new ImageView(context);
        removeButton.setImageResource(android.R.drawable.ic_menu_delete);
        addView(removeButton);

        // The header row is hidden here with its children and shown again below; with no visible
        // children it takes no space until a setter shows the header, marker or pencil.
        for (View v : new View[]{startFlagView, leftHeaderView, headerRow, headerView, headerMarkerView, upperPencilView,
                belowTextView, pizzaTimeView, whichSideView, distanceView, floatingPencilView, removeButton}) {
            v.setVisibility(GONE);
        }
        headerRow.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        // Rounds to whole pixels: at density 1.5, dp(32) is 48 and dp(4) is 6.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setViewModel(@Nullable LocationViewModel viewModel) {
        // The old model loses its callback first, so a later change of it no longer reaches this
        // row.
        if (this.viewModel != null) {
            this.viewModel.setChangeCallback(null);
        }
        this.viewModel = viewModel;
        // With null the row keeps showing the last content, since updateContent then returns at
        // once.
        if (viewModel != null) {
            viewModel.setChangeCallback(new LocationViewRefresher(this));
            // Rather than filling the views here, the first update is handed to
            // AppInfo.runOnUiThread as a LocationViewUpdater.
            AppInfo.runOnUiThread(new LocationViewUpdater(this, viewModel));
        }
    }

    public LocationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Shows the model's current name, icon and distance.
     */
    public void updateContent() {
        if (viewModel == null) {
            return;
        }
        nameView.setText(viewModel.getLocationName());
        nameView.setTypeface(viewModel.getNameTypeface());
        Drawable icon = viewModel.getIcon();
        iconView.setImageDrawable(icon);
        // A null icon removes the icon view from the layout instead of leaving an empty 32 dp gap.
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
        // A hidden distance is treated like an empty one: the text is cleared and the view gone.
        CharSequence distance = viewModel.isDistanceHidden() ? null : viewModel.getDistanceText();
        distanceView.setText(distance);
        distanceView.setVisibility(TextUtils.isEmpty(distance) ? GONE : VISIBLE);
    }

    /**
     * Redraws the row from its model, on the UI thread.
     */
    public void refresh() {
        AppInfo.runOnUiThread(new RefreshRunnable());
    }

    private final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            updateContent();
            // Asks for a redraw after the texts and icon have changed.
            invalidate();
        }
    }

    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    public void setHeaderText(CharSequence text) {
        headerView.setText(text);
    }

    public void setStartFlagVisibility(int visibility) {
        startFlagView.setVisibility(visibility);
    }

    public void setStartFlagColor(int color) {
        startFlagView.setBackgroundColor(color);
    }

    public void setLeftHeaderVisibility(int visibility) {
        leftHeaderView.setVisibility(visibility);
    }

    public void setFloatingPencilVisibility(int visibility) {
        floatingPencilView.setVisibility(visibility);
    }

    public void setUpperPencilVisibility(int visibility) {
        upperPencilView.setVisibility(visibility);
    }

    public void setRemoveButtonVisibility(int visibility) {
        removeButton.setVisibility(visibility);
    }

    public void setOnRemoveClickListener(@Nullable OnClickListener listener) {
        removeButton.setOnClickListener(listener);
    }

    /**
     * Shows the description of the location below its name; null hides the text.
     */
    public void setBelowText(@Nullable GeoLocation location) {
        // Shows the description without changing belowTextFixed, so an earlier fixed text stays
        // marked as fixed.
        setBelowTextValue(location != null ? location.getDescription() : null);
    }

    /**
     * Fixes the text below the name; the model no longer changes it.
     */
    public void setBelowText(@Nullable CharSequence text) {
        // Only a non-null text fixes it; null unfixes and hides the text. A bare null argument is
        // ambiguous between the two setBelowText overloads, so callers cast it.
        belowTextFixed = text != null;
        setBelowTextValue(text);
    }

    private void setBelowTextValue(@Nullable CharSequence text) {
        belowTextView.setText(text);
        // Empty text hides the view as null does, so the row does not keep a blank line.
        belowTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Shows the time the location is reached, when the location has one; null hides it.
     */
    public void setPizzaTime(@Nullable GeoLocation location) {
        CharSequence text = location != null ? location.getDisplayName() : null;
        pizzaTimeView.setText(text);
        // Hidden for a missing location or an empty display name.
        pizzaTimeView.setVisibility(location == null || TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPadding(boolean padding) {
        // Uses the last size from setPaddingSize, 0 before any: after setPaddingSize(16), false
        // gives 0 and true 16 px on all four sides.
        int size = padding ? paddingSize : 0;
        setPadding(size, size, size, size);
    }

    public void setPaddingSize(int paddingSize) {
        this.paddingSize = paddingSize;
        // The new size also applies at once, even if padding was switched off by
        // setPadding(false).
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    public void setHeaderMarker(@Nullable Drawable marker) {
        headerMarkerView.setImageDrawable(marker);
        headerMarkerView.setVisibility(marker != null ? VISIBLE : GONE);
    }

    public void setTopLineStyle(int style) {
        this.topLineStyle = style;
    }

    public void setBottomLineStyle(int style) {
        this.bottomLineStyle = style;
    }

    public void setMarkerStyle(int style) {
        this.markerStyle = style;
    }

    public void setLocationColor(int color) {
        // Colours only the name; the other texts keep their colour.
        nameView.setTextColor(color);
    }

    public void setWhichSideText(@Nullable CharSequence text) {
        whichSideView.setText(text);
        whichSideView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Lets the texts take focus one by one, for accessibility, instead of the row as a whole.
     */
    public void setNonInteractiveChildFocusable(boolean focusable) {
        // Blocking descendants makes the row take focus as one; after-descendants lets the below
        // text and distance, made focusable next, take it first.
        setDescendantFocusability(focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        belowTextView.setFocusable(focusable);
        distanceView.setFocusable(focusable);
    }
}
