package de.talnolor.home.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.CurrentTime;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

/**
 * A single view representing exactly one module on the HomeFragment instance.<br>
 * Subclasses provide a data model wrapping a specific content to be displayed on this view like an overview
 * on favorites or a list of ticket-links.
 */
public abstract class HomeModuleView extends LinearLayout {

    private String moduleTrackingName;
    protected View contentView = null;
    protected CurrentTime lastRefreshTime;

    public HomeModuleView(Context context) {
        super(context);
        // init runs inside the base constructor, before subclass fields are set. Overrides of
        // getBackgroundDrawableRes must not rely on subclass state.
        init();
    }

    public HomeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(getBackgroundDrawableRes());
    }

    protected void inflateLayout(@LayoutRes int layoutResource) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so contentView.findViewById
        // searches the whole module.
        contentView = inflater.inflate(layoutResource, this, true);
    }

    /**
     * Alternative to inflateLayout for a view built in code. Use only one of the two.
     */
    protected void setContentView(View view) {
        this.contentView = view;
        addView(view);
    }

    /**
     * Show the loading indicator.
     */
    protected void loadData() {
        // Posted to the UI thread, so it may be called from any thread.
        AppInfo.runOnUiThread(new ShowProgressRunnable(this));
    }

    /**
     * Hide the loading indicator.
     */
    protected void refreshData() {
        AppInfo.runOnUiThread(new HideProgressRunnable(this));
    }

    /**
     * Show the caption that is typically inflated for all modules.
     *
     * @param caption The text to be used. Does nothing if null.
     */
    public void setCaption(CharSequence caption) {
        final TextView captionLabel = (TextView) findViewById(R.id.home_module_caption_text);
        // A null caption or a layout without a caption label leaves the label unchanged.
        if (captionLabel != null && caption != null) {
            captionLabel.setText(caption);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDetach() {
    }

    public String getModuleTrackingName() {
        return moduleTrackingName;
    }

    public void setModuleTrackingName(String moduleTrackingName) {
        this.moduleTrackingName = moduleTrackingName;
    }

    protected final void trackModulePressed() {
        // The type is null if no tracking name was set.
        TrackingManager.trackEvent("homescreen-module-pressed", new TrackingProperty("type", getModuleTrackingName()));
    }

    /**
     * Return the background-drawable resource-id to set the background of the view to it.
     * <p>
     * The default implementation will return *R.drawable.haf_background_card_home*.
     *
     * @return A resource-id referencing a drawable.
     */
    protected int getBackgroundDrawableRes() {
        return R.drawable.haf_background_card_home;
    }

    /**
     * Check if the {@link #lastRefreshTime} is set and has as least passed the given time in seconds.
     *
     * @param minSeconds The minimum number of seconds since the last refresh.
     * @return True if {@link #lastRefreshTime} is null or at least minSeconds ago. Otherwise false.
     */
    protected boolean isRefreshDue(long minSeconds) {
        // With no previous refresh, a refresh is always due.
        if (lastRefreshTime == null) {
            return true;
        } else {
            long diff = new CurrentTime().getTime() - lastRefreshTime.getTime();
            // Integer division truncates, so 59,999 ms gives 59 s, and a minSeconds of 60 is not
            // yet due.
            return diff / 1000 >= minSeconds;
        }
    }
}
